/*
 * Supplier whose result depends on kind, acting on an owner set at construction. Kind 0 swaps the
 * NoOpDisposable instance into an AtomicReference and disposes the previous value, kind 1 updates
 * a ConsentManager2's identifiers, kind 2 makes an AppEventsLogger from a FacebookAdapter's
 * context, and any other kind returns the ViewModelProvider factory that a BlockAppFragment's
 * config gives for it.
 */
package lambdas;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.AppEventsLogger;

import java.util.concurrent.atomic.AtomicReference;

import analytics.facebook.FacebookAdapter;

import app.consent.block.BlockAppFragment;

import consent4.ConsentManager2;

import core.Unit;

import disposable.NoOpDisposable;

import functions.Function0;

import reactive.Disposable;

public final class SupplierAdapter implements Function0 {
    public final int kind;
    public final Object owner;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NoOpDisposable empty = NoOpDisposable.INSTANCE;
                // Swapping before disposing means a later call gets back the NoOpDisposable
                // instance rather than disposing the old value again; a null previous value is
                // skipped.
                Disposable andSet = (Disposable) ((AtomicReference) this.owner).getAndSet(empty);
                if (andSet != null) {
                    andSet.dispose();
                }
                return Unit.INSTANCE;
            case 1:
                ((ConsentManager2) this.owner).updateIdentifiers();
                return Unit.INSTANCE;
            case 2:
                return AppEventsLogger.Companion.newLogger(((FacebookAdapter) this.owner).context);
            default:
                // Every kind from 3 upward lands here, so the owner must then be a
                // BlockAppFragment.
                BlockAppFragment blockAppFragment = (BlockAppFragment) this.owner;
                return (ViewModelProvider.Factory) blockAppFragment.config.invoke(blockAppFragment);
        }
    }

    public SupplierAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
