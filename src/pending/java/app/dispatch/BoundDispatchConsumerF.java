/*
 * Pairs a target bound at construction with each accepted value and sends both to the call chosen
 * by caseIndex. Cases 2 and the default set fields on VAST model builders. The other cases use
 * static helpers in the MRAID, interstitial and parser code.
 */
package app.dispatch;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.InLineParser;

import java.util.ArrayList;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerF implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerF(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            // The audio volume level is the bound object, and the MRAID callback is supplied per
            // call.
            case 0: MraidInteractor.u((MraidAudioVolumeLevel) target, (MraidInteractor.Callback) o); break;
            case 1: EventListenerNotifications.j((EventListenerNotifications) target, (EventListener) o); break;
            case 2: ((Ad.Builder) target).setConditionalAd((Boolean) o); break;
            // The bound ArrayList and the received Exception go to InLineParser.c.
            case 3: InLineParser.c((ArrayList) target, (Exception) o); break;
            // Every index other than 0 to 3 sets the received String as the offset on the bound
            // Tracking builder.
            default: ((Tracking.Builder) target).setOffset((String) o); break;
        }
    }
}
