/*
 * Dispatches each accepted value to one of six actions picked by the kind fixed at construction,
 * combined with a stored target. Most branches use target as the receiver and the value as the
 * argument, but kind 1 inverts them and kinds 0 and 3 pass both to static methods. The casts are
 * unchecked, so each kind needs its matching pair or accept throws ClassCastException.
 */
package ad.callbacks;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.CompanionParser;

import java.util.List;

public final class CallbackConsumer implements Consumer {
    /**
     * Values other than 0 to 4 all reach the default Wrapper.Builder branch.
     */
    public final int kind;
    public final Object target;

    public CallbackConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                MraidPresenterImpl.l((MraidPresenterImpl) target, (Whatever) obj);
                break;
            // The accepted value is the callback here and target is the URL string handed to
            // onUrlClicked.
            case 1:
                ((RichMediaWebView.Callback) obj).onUrlClicked((String) target);
                break;
            case 2:
                ((Ad.Builder) target).setId((String) obj);
                break;
            case 3:
                CompanionParser.c((List) target, (Exception) obj);
                break;
            case 4:
                ((InLine.Builder) target).setDescription((String) obj);
                break;
            default:
                ((Wrapper.Builder) target).setBlockedAdCategories((String) obj);
                break;
        }
    }
}
