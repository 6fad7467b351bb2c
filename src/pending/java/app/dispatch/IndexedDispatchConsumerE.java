/*
 * Applies one of three static calls to each accepted value, selected by caseIndex, without a bound
 * target.
 */
package app.dispatch;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

/** Runs the call chosen by the case index on the received value. */
public final class IndexedDispatchConsumerE implements Consumer {

    public final int caseIndex;

    public IndexedDispatchConsumerE(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.o((MraidInteractor.Callback) o); break;
            // Index 1 passes the value uncast, so any type, including null, reaches
            // FunctionUtils.b.
            case 1: FunctionUtils.b(o); break;
            // Every index other than 0 and 1 casts the value to BiConsumer for MraidJsMethods.f.
            default: MraidJsMethods.f((BiConsumer) o); break;
        }
    }
}
