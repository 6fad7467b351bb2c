/*
 * Dispatches on caseId to one of four actions: giving a captured string to an incoming consumer,
 * passing a lifecycle observer with the captured ActivityLifecycle to ActivityLifecycle.e, passing
 * a Tracking and a list to VastEventTrackerCreator.a, or passing a list and an exception to
 * LinearParser.d. The target's type must match the chosen branch, or accept fails with a
 * ClassCastException.
 */
package ad.callbacks;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.ArrayList;
import java.util.LinkedList;

public final class StringTrackingConsumer implements Consumer {

    // selects which branch accept() runs
    public final int caseId;
    public final Object target;

    public StringTrackingConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void accept(final Object input) {
        switch (caseId) {
            case 0:
                ((Consumer)input).accept((String)target);
                break;
            case 1:
                Lifecycle.Observer oob = (Lifecycle.Observer)input;
                ActivityLifecycle activityLifecycle = (ActivityLifecycle)target;
                ActivityLifecycle.e(activityLifecycle, oob);
                break;
            case 2:
                Tracking tracking = (Tracking)target;
                // Here input is the list and target the Tracking.
                LinkedList trackingEvents = (LinkedList)input;
                VastEventTrackerCreator.a(tracking, trackingEvents);
                break;
            // Any caseId other than 0, 1 or 2 comes here.
            default:
                ArrayList constantList = (ArrayList)target;
                Exception exception = (Exception)input;
                LinearParser.d(constantList, exception);
                break;
        }
    }
}
