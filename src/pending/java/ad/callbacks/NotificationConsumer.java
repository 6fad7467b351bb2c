/*
 * Performs one of seven actions, chosen by the construction-time kind, on a stored target and the
 * accepted value. Branches call static MraidPresenterImpl, InterstitialAdActivity and
 * VideoModuleInterface methods, report an AUTO_REDIRECT violation to a rich-media callback, and
 * set fields on VAST Ad, Companion and Tracking builders. The types are cast without checks, so
 * each kind needs its matching pair or a ClassCastException follows.
 */
package ad.callbacks;

import android.widget.TextView;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

import java.util.List;

public final class NotificationConsumer implements Consumer {
    /**
     * Values outside 0 to 5 all take the Tracking.Builder branch.
     */
    public final int kind;
    public final Object target;

    public NotificationConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                MraidPresenterImpl.c((MraidPresenterImpl) target, (Boolean) obj);
                break;
            case 1:
                InterstitialAdActivity.a((Boolean) target, (TextView) obj);
                break;
            // The accepted value is the callback and target is the string sent with the fixed
            // AUTO_REDIRECT violation type.
            case 2:
                ((RichMediaWebView.Callback) obj).onAdViolation("AUTO_REDIRECT", (String) target);
                break;
            case 3:
                VideoModuleInterface.j((VideoModuleInterface) target, (DiRegistry) obj);
                break;
            case 4:
                ((Ad.Builder) target).setSequence((Integer) obj);
                break;
            case 5:
                ((Companion.Builder) target).setTrackingEvents((List) obj);
                break;
            default:
                ((Tracking.Builder) target).setVastEvent((VastEvent) obj);
                break;
        }
    }
}
