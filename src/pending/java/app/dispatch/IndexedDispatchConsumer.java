/*
 * Applies one fixed call to each accepted value, chosen by caseIndex, with no bound target. The
 * value alone must have the type the selected case casts to.
 */
package app.dispatch;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

/** Runs the call chosen by the case index on the received value. */
public final class IndexedDispatchConsumer implements Consumer {

    public final int caseIndex;

    public IndexedDispatchConsumer(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            case 0: ((MraidInteractor.Callback) o).processCollapse(); break;
            // Index 1 passes the received DiRegistry to MvvmCommonInterface.f.
            case 1: MvvmCommonInterface.f((DiRegistry) o); break;
            // Every index other than 0 and 1 stops the received viewability tracker.
            default: ((ViewabilityTracker) o).stopTracking(); break;
        }
    }
}
