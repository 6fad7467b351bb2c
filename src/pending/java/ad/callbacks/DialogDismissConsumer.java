/*
 * Packs seven unrelated single-argument actions behind one Consumer type, chosen by the integer
 * fixed at construction. Each branch casts the captured target and the value passed to accept to
 * the types it needs. A wrong pairing of caseId with target or input type fails with a
 * ClassCastException only when accept runs, not when the object is built.
 */
package ad.callbacks;

import android.app.Dialog;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.f;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public final class DialogDismissConsumer implements Consumer<Object> {

    // selects which branch accept() runs
    public final int caseId;
    /**
     * Captured at construction; its runtime type must match the branch that caseId selects, for
     * example a String for case 0, a List for case 3 or a VideoPlayer for case 6.
     */
    public final Object target;

    public DialogDismissConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        switch (caseId) {
            case 0:
                // Here target is the value and input is the receiver: the captured string is
                // handed to whatever consumer arrives.
                Consumer stringConsumer = (Consumer)input;
                stringConsumer.accept((String)target);
                break;
            case 1:
                Lifecycle.Observer oob = (Lifecycle.Observer)input;
                ActivityLifecycle activityLifecycle = (ActivityLifecycle)target;
                ActivityLifecycle.b(activityLifecycle, oob);
                break;
            case 2:
                Dialog dialog = (Dialog)input;
                f fViews = (f)target;
                // The dialog is dismissed first, then field a on the captured target is cleared.
                dialog.dismiss();
                fViews.a = null;
                break;
            case 3:
                // Each call appends its input to the captured list, so the same list collects
                // every value this consumer receives.
                List<Object> messages = (List<Object>)target;
                messages.add(input);
                break;
            case 4:
                ArrayList constantList = (ArrayList)target;
                Exception exception = (Exception)input;
                IconClicksParser.c(constantList, exception);
                break;
            case 5:
                Verification.Builder verification = (Verification.Builder)target;
                verification.setVendor((String)input);
                break;
            case 6:
                com.smaato.sdk.video.vast.vastplayer.b_2.a_2 playerListener = (com.smaato.sdk.video.vast.vastplayer.b_2.a_2)input;
                VideoPlayer vp = (VideoPlayer)target;
                // Duration and volume are read from the captured player at the moment accept runs,
                // not when this object is built.
                playerListener.c(vp.getDuration(), vp.getCurrentVolume());
                break;
            default:
                // Every caseId outside 0 to 6, including negative ones, lands here and needs a
                // SmaatoSdkBrowserActivity target.
                SmaatoSdkBrowserActivity sa = (SmaatoSdkBrowserActivity)target;
                SmaatoSdkBrowserActivity.h(sa, (com.smaato.sdk.core.browser.a_2)input);
                break;
        }
    }
}
