/*
 * Applies one of three calls to each accepted value, chosen by caseIndex, with no bound target.
 * The received value must have the type the selected case expects.
 */
package app.dispatch;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

/** Runs the call chosen by the case index on the received value. */
public final class IndexedDispatchConsumerD implements Consumer {

    public final int caseIndex;

    public IndexedDispatchConsumerD(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            // Index 0 tells the received callback that loading completed.
            case 0: ((MraidInteractor.Callback) o).processLoadCompleted(); break;
            case 1: DiPlayerLayer.t((DiRegistry) o); break;
            // Indices other than 0 and 1 pass the value, as a BiConsumer, to MraidJsMethods.e.
            default: MraidJsMethods.e((BiConsumer) o); break;
        }
    }
}
