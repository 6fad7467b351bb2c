/*
 * Wraps one cancellable subscription in an atomic reference and cancels it at most once when
 * disposed.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import exceptions.FatalErrors;
import reactive.Disposable;
import rx.RxPlugins;
import streams.Cancellable;

public final class AtomicSubscriptionDisposable extends AtomicReference<Cancellable> implements Disposable {
    public AtomicSubscriptionDisposable(Cancellable subscription) {
        super(subscription);
    }

    @Override
    public final void dispose() {
        Cancellable andSet;
        // The plain get skips the swap once the reference is cleared; getAndSet(null) gives the
        // subscription to only one of several racing callers.
        if (get() == null || (andSet = getAndSet(null)) == null) {
            return;
        }
        try {
            andSet.cancel();
        } catch (Exception e) {
            // Fatal errors are rethrown, and others go to RxPlugins.reportError instead of the
            // caller.
            FatalErrors.throwIfFatal(e);
            RxPlugins.reportError(e);
        }
    }
}
