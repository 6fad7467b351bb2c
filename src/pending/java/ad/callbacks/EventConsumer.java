/*
 * Turns one accepted value into an action chosen by the kind fixed at construction, with the
 * stored target as receiver or argument. The nine branches reach MRAID event listening,
 * interstitial listener and activity methods, video module and rewarded-ad helpers, VAST builder
 * and parser methods, and video player wiring. Only kinds 6 and 7 hold inline logic: one binds a
 * VideoPlayerView to its presenter, the other passes a touch position onward. Every cast is
 * unchecked, so the target and value types must match the kind.
 */
package ad.callbacks;

import android.view.MotionEvent;
import android.widget.TextView;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.model.imagead.a_2;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.WrapperParser;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;

import handlers.ClickConsumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class EventConsumer implements Consumer {
    /**
     * Values outside 0 to 7 all reach the rewarded-ad notification branch.
     */
    public final int kind;
    public final Object target;

    public EventConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ((MraidInteractor) target).handleAddEventListener((String) obj);
                break;
            case 1:
                // Here target is a Long and the value is the TextView, both passed as arguments to
                // a static method.
                InterstitialAdActivity.b((Long) target, (TextView) obj);
                break;
            case 2:
                ((EventListener) target).onCompanionAdClicked((InterstitialAd) obj);
                break;
            case 3:
                VideoModuleInterface.C((VideoModuleInterface) target, (DiRegistry) obj);
                break;
            case 4:
                ((Companion.Builder) target).setExpandedWidth((Float) obj);
                break;
            case 5:
                WrapperParser.c((ArrayList) target, (Exception) obj);
                break;
            case 6: {
                // Attach the player view to the presenter and sync its mute icon
                VideoPlayerView view = (VideoPlayerView) obj;
                b_2 presenter = (b_2) target;
                // The view is stored only through a WeakReference, which alone does not keep it
                // reachable; it is stored before the view receives the presenter.
                presenter.g = new WeakReference<>(view);
                view.setVideoPlayerPresenter(presenter);
                // The muted icon is shown exactly when the current volume equals 0.0f; e.g. volume
                // 0.5f gives false, so the unmuted icon is chosen.
                view.changeMuteIcon(presenter.a.getCurrentVolume() == 0.0f);
                a_2 viewConsumer = new a_2(view, 6);
                // The a_2 consumer built with kind 6 is handed to Objects.onNotNull together with
                // presenter.i.
                Objects.onNotNull(presenter.i, viewConsumer);
                break;
            }
            case 7: {
                // Roles are swapped here: the accepted value is the presenter and target is the
                // MotionEvent.
                b_2 presenter = (b_2) obj;
                MotionEvent event = (MotionEvent) target;
                // The coordinates are read now, so ClickConsumer keeps two fixed floats rather
                // than the event, which Android may recycle after dispatch.
                float x = event.getX();
                float y = event.getY();
                Objects.onNotNull(presenter.e, new ClickConsumer(x, y));
                break;
            }
            default:
                RewardedAdEventListenerNotifications.h((RewardedAdEventListenerNotifications) target,
                        (com.smaato.sdk.rewarded.EventListener) obj);
                break;
        }
    }
}
