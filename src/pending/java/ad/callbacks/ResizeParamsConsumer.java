/*
 * For caseId 0, builds a ResizeParams from two captured rectangles and passes it to the incoming
 * consumer. For any other caseId, passes a captured BannerViewDelegate and AdContentView, along
 * with the incoming BannerView, to BannerViewDelegate.e.
 */
package ad.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;

public final class ResizeParamsConsumer implements Consumer {

    // selects which branch accept() runs
    public final int caseId;
    public final Object first;
    public final Object second;

    public ResizeParamsConsumer(final int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object input) {
        switch (caseId) {
            case 0:
                ((Consumer<ResizeParams>)input).accept(new ResizeParams((Rect)first, (Rect)second));
                break;
            default:
                BannerView bannerView = (BannerView)input;
                BannerViewDelegate.e((BannerViewDelegate)first, (AdContentView)second, bannerView);
                break;
        }
    }


}
