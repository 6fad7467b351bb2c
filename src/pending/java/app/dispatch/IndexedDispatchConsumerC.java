/*
 * Runs one fixed call on each accepted value, chosen by caseIndex, with no bound target. Three
 * cases take a DiRegistry, one takes the MRAID callback and one takes a VAST player view.
 */
package app.dispatch;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

/** Runs the call chosen by the case index on the received value. */
public final class IndexedDispatchConsumerC implements Consumer {

    public final int caseIndex;

    public IndexedDispatchConsumerC(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: ((MraidInteractor.Callback) o).processRestoreOriginalOrientation(); break;
            // Indices 1, 2 and the default each feed the received registry to a different static
            // helper.
            case 1: VideoModuleInterface.q((DiRegistry) o); break;
            case 2: DiPlayerLayer.d((DiRegistry) o); break;
            // The indicator is always shown for this index, because the true argument is fixed.
            case 3: ((VastVideoAdPlayerView) o).showProgressIndicator(true); break;
            // Any index outside 0 to 3 sends the value to RichMediaLightModuleInterface.i as a
            // DiRegistry.
            default: RichMediaLightModuleInterface.i((DiRegistry) o); break;
        }
    }
}
