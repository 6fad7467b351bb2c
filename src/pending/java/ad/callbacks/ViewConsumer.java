/*
 * Dispatches an accepted value by kind: kind 0 restores the original orientation through the MRAID
 * presenter's orientation manager, using the context of the accepted RichMediaAdContentView. Kind
 * 1 sets an Advertiser id, and any other kind sets the VastTree version from the string.
 */
package ad.callbacks;

import android.view.View;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.VastTree;

public final class ViewConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ViewConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                // Only the view's Context is used; nothing else about the view affects the
                // restore.
                View view = (RichMediaAdContentView) obj;
                ((MraidPresenterImpl$a) target).this$0.orientationManager.restoreOriginalOrientation(view.getContext());
                break;
            }
            case 1:
                ((Advertiser.Builder) target).setId((String) obj);
                break;
            default:
                ((VastTree.Builder) target).setVersion((String) obj);
                break;
        }
    }
}
