/*
 * Passes each value from a ChangeNotifier to one of two static calls, chosen by caseIndex,
 * together with the target bound at construction. The target's type must match the branch the
 * index selects.
 */
package app.dispatch;

import android.graphics.Rect;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundChangeListener implements ChangeNotifier.Listener {

    public final Object target;
    public final int caseIndex;

    public BoundChangeListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onNextValue(Object o) {
        // Only index 0 has its own case, so any other value, negatives included, takes the default
        // branch and casts the target to OrientationChangeWatcher.
        switch (caseIndex) {
            case 0: MraidInteractor.f((MraidInteractor) target, (Rect) o); break;
            default: OrientationChangeWatcher.a((OrientationChangeWatcher) target, (Whatever) o); break;
        }
    }
}
