/*
 * Holds three captured values and, by caseId, either applies MRAID orientation properties to an ad
 * view's context and then reaches the presenter's expand callback, or forwards a property name
 * with a registry parser, a Linear builder and a list to LinearParser. The roles of target,
 * payload and content change per branch, so callers must supply them in the order the chosen
 * branch casts them.
 */
package ad.callbacks;

import android.content.Context;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.io.Serializable;
import java.util.ArrayList;

public final class ExpandLinearConsumer implements Consumer {

    // selects which branch accept() runs
    public final int caseId;
    public final Object target;
    public final Object payload;
    /**
     * Typed Serializable so the one field can hold both the String event name used by case 0 and
     * the ArrayList used by the other branch.
     */
    public final Serializable content;

    public ExpandLinearConsumer(Object target, Object payload, Serializable content, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
        this.content = content;
    }

    @Override
    public final void accept(Object input) {
        switch (caseId) {
            case 0:
                final RichMediaAdContentView richMediaView = (RichMediaAdContentView)input;
                final MraidPresenterImpl.a callback = (MraidPresenterImpl.a)target;
                // The context comes from the view passed to accept, not from anything captured at
                // construction.
                final Context context = richMediaView.getContext();
                MraidPresenterImpl presenter = callback.this$0;
                MraidOrientationProperties orientationProperties = (MraidOrientationProperties)payload;
                presenter.orientationManager.applyOrientationProperties(context, orientationProperties);
                // Orientation is applied before this call, so it takes effect even when no expand
                // callback is reached; content is passed on as the event name.
                Objects.onNotNull(presenter.expandCallback, new ExpandPropertiesConsumer(callback, (String)content));
                break;
            // Every caseId other than 0 takes this branch.
            default:
                RegistryXmlParser registryXmlParser = (RegistryXmlParser)target;
                Linear.Builder linearBuilder = (Linear.Builder)payload;
                ArrayList linearTagDetails = (ArrayList)content;
                String propertyName = (String)input;
                LinearParser.c(registryXmlParser, linearBuilder, linearTagDetails, propertyName);
                break;
        }
    }
}
