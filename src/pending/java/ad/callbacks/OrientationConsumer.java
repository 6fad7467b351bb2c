/*
 * Runs one of two actions whose receiver and extra argument are captured at construction and whose
 * subject arrives through accept. Kind 0 takes a RichMediaAdContentView and applies the stored
 * MRAID orientation properties with that view's Context through the presenter's orientation
 * manager. Any other kind passes the accepted tracker list and the stored PlayerState to a static
 * VastEventTracker method.
 */
package ad.callbacks;

import android.view.View;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.util.List;

public final class OrientationConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Unlike the other consumers here, kind comes first, followed by target and extra.
     */
    public OrientationConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                View view = (RichMediaAdContentView) obj;
                ((MraidPresenterImpl$a) target).this$0.orientationManager
                        .applyOrientationProperties(view.getContext(), (MraidOrientationProperties) extra);
                break;
            }
            default: {
                List eventTrackers = (List) obj;
                VastEventTracker.a((VastEventTracker) target, (PlayerState) extra, eventTrackers);
                break;
            }
        }
    }
}
