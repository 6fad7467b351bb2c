/*
 * Binds a target at construction and runs the call chosen by caseIndex with it and each accepted
 * value. Cases 1 to 3 set String fields on VAST builders. The default branch reports the bound
 * holder's Surface to a destroy listener.
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

/** Runs the call chosen by the case index with the bound target and the received value. */
public final class BoundDispatchConsumerK implements Consumer {

    public final Object target;
    public final int caseIndex;

    public BoundDispatchConsumerK(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        switch (caseIndex) {
            // The bound Rect is passed with the MRAID callback to MraidInteractor.F.
            case 0: MraidInteractor.F((Rect) target, (MraidInteractor.Callback) o); break;
            case 1: ((AdSystem.Builder) target).setVersion((String) o); break;
            case 2: ((Linear.Builder) target).setDuration((String) o); break;
            case 3: ((VastBeacon.Builder) target).setId((String) o); break;
            // Reached for every index other than 0 to 3, with the holder bound and the listener
            // received.
            default: {
                VastSurfaceHolder.OnSurfaceDestroyedListener listener = (VastSurfaceHolder.OnSurfaceDestroyedListener) o;
                Surface surface = ((SurfaceHolder) target).getSurface();
                // The listener is called only when the holder returns a Surface. If getSurface
                // returns null, accept does nothing.
                if (surface!=null) listener.onSurfaceDestroyed(surface);
                break;
            }
        }
    }
}
