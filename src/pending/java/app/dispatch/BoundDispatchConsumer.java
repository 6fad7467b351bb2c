/*
 * Binds one object at construction and, on each accept, forwards it with the incoming value to the
 * operation chosen by caseIndex. That operation is either a static helper taking target and value
 * as arguments, or a builder setter called on the target. Both fields are final, so an instance
 * performs the same operation for its whole life. Callers must pair the index with a target and
 * values of the types that case casts to, or accept throws ClassCastException.
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.Surface;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumer implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        // Indices 0 to 5 select explicit cases. Any other index, such as 7 or -1, runs the
        // default, which casts the target to RewardedAdEventListenerNotifications.
        switch (caseIndex) {
            // The bound target here is a Rect, and the callback arrives as the value.
            case 0: MraidInteractor.C((Rect) target, (MraidInteractor.Callback) o); break;
            case 1: DiOMLayer.a((DiRegistry) target, (ViewabilityPlugin) o); break;
            case 2: ((Companion.Builder) target).setAssetWidth((Float) o); break;
            case 3: ((Wrapper.Builder) target).setAllowMultipleAds((Boolean) o); break;
            case 4: VastVideoPlayerPresenter.c((VastVideoPlayerPresenter) target, (VastVideoAdPlayerView) o); break;
            // The bound object is a Surface, not a player view, and the b_2 instance comes in as
            // the value.
            case 5: VideoPlayerView.q((Surface) target, (b_2) o); break;
            default: RewardedAdEventListenerNotifications.c((RewardedAdEventListenerNotifications) target, (EventListener) o); break;
        }
    }
}
