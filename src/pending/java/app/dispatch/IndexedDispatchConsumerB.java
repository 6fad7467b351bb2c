/*
 * Performs one call on each accepted value, selected by caseIndex, with no bound object. The same
 * instance can therefore serve many values of the type its case expects.
 */
package app.dispatch;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

/** Runs the call chosen by the case index on the received value. */
public final class IndexedDispatchConsumerB implements Consumer {

    public final int caseIndex;

    public IndexedDispatchConsumerB(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: ((MraidInteractor.Callback) o).processHide(); break;
            // Index 1 simply runs the received Runnable on the calling thread.
            case 1: ((Runnable) o).run(); break;
            case 2: VideoModuleInterface.c((DiRegistry) o); break;
            // Any index above 2, or negative, hands the received view to
            // VastVideoAdPlayerView-based VastVideoPlayerPresenter.a.
            default: VastVideoPlayerPresenter.a((VastVideoAdPlayerView) o); break;
        }
    }
}
