/*
 * By caseId, either converts two rectangles with the incoming ad view's context and hands them,
 * wrapped in a ResizeParamsConsumer, to the presenter's resize callback, or forwards a property
 * name with a registry parser, an Extension builder and a list to ExtensionParser. The meaning of
 * target, first and second differs per branch, so callers must supply them in the order each
 * branch casts.
 */
package ad.callbacks;

import android.content.Context;
import android.graphics.Rect;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;

public final class ResizeExtensionConsumer implements Consumer {

    // selects which branch accept() runs
    public final int caseId;
    public final Object target;
    /**
     * In case 0 the close-region rectangle in dp; in the other branch an Extension.Builder.
     */
    public final Object first;
    /**
     * In case 0 the dialog-position rectangle in dp; in the other branch an ArrayList of tag
     * details.
     */
    public final Object second;

    public ResizeExtensionConsumer(Object target, Object first, Object second, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object input) {
        switch (caseId) {
            case 0:
                final RichMediaAdContentView richMediaView = (RichMediaAdContentView)input;
                final MraidPresenterImpl.a callback = (MraidPresenterImpl.a)target;
                final Context context = richMediaView.getContext();
                Rect resizeCloseRegionDp = (Rect)first;
                Rect resizeDialogPositionDp = (Rect)second;
                // Both rectangles are mapped with the context of the view passed to accept, not
                // with a captured one.
                final Rect resizeCloseRegion = RectUtils.mapToPx(context, resizeCloseRegionDp);
                final Rect resizeDialogPosition = RectUtils.mapToPx(context, resizeDialogPositionDp);
                // The arguments swap order here: ResizeParamsConsumer gets the dialog position as
                // first and the close region as second, and its case 0 builds ResizeParams in that
                // order.
                Objects.onNotNull(callback.this$0.resizeCallback, new ResizeParamsConsumer(0, resizeDialogPosition, resizeCloseRegion));
                break;
            default:
                RegistryXmlParser registryXmlParser = (RegistryXmlParser)target;
                Extension.Builder extensionBuilder = (Extension.Builder)first;
                ArrayList tagDetails = (ArrayList)second;
                String propertyName = (String)input;
                ExtensionParser.a(registryXmlParser, extensionBuilder, tagDetails, propertyName);
                break;
        }
    }
}
