/*
 * One-argument function chosen by kind over a stored owner. Kind 0 wraps the argument, taken as a
 * function, in a Source.Connection for the owner Source, while any other kind applies the argument
 * as a ConsentDataSource to the owner InMobiFragment. The owner must have the type each kind casts
 * to.
 */
package lambdas;

import com.lorrafen.ads.fragmentation.InMobiFragment;

import consent4.ConsentDataSource;

import functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final int kind;
    public final Object owner;

    public FunctionAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                Function1 fuseSubscriber = (Function1) value;
                return new Source.Connection((Source) this.owner, fuseSubscriber);
            default:
                return InMobiFragment.applyIabConsent((InMobiFragment) this.owner, (ConsentDataSource) value);
        }
    }
}
