/*
 * Forwards each accepted value, with a target bound at construction, to one of five static calls
 * chosen by caseIndex. The calls span MRAID, interstitial and parser code. Both objects are cast
 * inside the chosen case, so a mismatched pairing throws ClassCastException.
 */
package app.dispatch;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import java.util.ArrayList;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerH implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerH(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: MraidInteractor.q((MraidExposureProperties) target, (MraidInteractor.Callback) o); break;
            // The received Boolean is passed with the bound activity to InterstitialAdActivity.e.
            case 1: InterstitialAdActivity.e((InterstitialAdActivity) target, (Boolean) o); break;
            // The received Throwable is handed, with the bound view model, to
            // InterstitialAdBaseViewModel.g.
            case 2: InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) target, (Throwable) o); break;
            case 3: TrackingParser.b((ArrayList) target, (Exception) o); break;
            // Indices outside 0 to 3 reach this branch, with a String target and a BiConsumer
            // value.
            default: MraidJsMethods.k((String) target, (BiConsumer) o); break;
        }
    }
}
