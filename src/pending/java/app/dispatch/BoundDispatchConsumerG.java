/*
 * Binds a target at construction and runs the call selected by caseIndex with it and each accepted
 * value. Nine explicit cases cover MRAID, interstitial, VAST builder and parser calls. One case
 * runs the received Runnable and then reschedules through the bound action. Each case casts both
 * objects, so the index must match the types supplied.
 */
package app.dispatch;

import android.graphics.Rect;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler$a;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerG implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerG(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        // Indices 0 to 8 are explicit. Any other index ends in MraidJsMethods.l, with the target
        // cast to String.
        switch (caseIndex) {
            case 0: MraidInteractor.l((Rect) target, (MraidInteractor.Callback) o); break;
            case 1: MraidPresenterImpl.i((MraidPresenterImpl) target, (RichMediaAdContentView) o); break;
            case 2: InterstitialAdActivity.c((InterstitialAdActivity) target, (Boolean) o); break;
            // The call is made on the bound view model, with the loaded AdResponse as the value.
            case 3: ((InterstitialAdBaseViewModel) target).onAdLoadingSucceeded((AdResponse) o); break;
            case 4: ((Ad.Builder) target).setAdType((String) o); break;
            case 5: ((InLine.Builder) target).setAdServingId((String) o); break;
            case 6: ((Tracking.Builder) target).setUrl((String) o); break;
            // Here the bound list is a plain List, not the ArrayList used by the other parser
            // cases.
            case 7: WrapperParser.h((List) target, (Exception) o); break;
            // The Runnable is run first and the schedule call comes second. If run throws, the
            // exception leaves accept and schedule is not reached, so no further repeat is set up.
            case 8: {
                Runnable runnable = (Runnable) o;
                RepeatableActionScheduler$a action = (RepeatableActionScheduler$a) target;
                runnable.run();
                // reschedule on the owning scheduler after the action ran
                action.this$0.schedule();
                break;
            }
            default: MraidJsMethods.l((String) target, (BiConsumer) o); break;
        }
    }
}
