/*
 * Runs one of five fixed actions on the object passed to accept, picked by caseId. Unlike the
 * other consumers here it captures nothing besides that number, so the input alone decides what
 * each branch acts on.
 */
package ad.callbacks;

import android.webkit.WebView;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MultiActionConsumer implements Consumer {

    // selects which branch accept() runs
    public final int caseId;

    public MultiActionConsumer(final int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void accept(Object listener) {
        switch (caseId) {
            case 0:
                ((Consumer<Whatever>) listener).accept(Whatever.INSTANCE);
                break;
            case 1:
                InterstitialAdBaseDelegate.i((Consumer) listener);
                break;
            case 2:
                DiPlayerLayer.w((DiRegistry) listener);
                break;
            case 3:
                com.smaato.sdk.video.vast.vastplayer.b_2.a_2 playerListener = (com.smaato.sdk.video.vast.vastplayer.b_2.a_2)listener;
                playerListener.onVideoCompleted();
                break;
            // Every caseId outside 0 to 3 treats the input as a WebView and hands it to
            // WebViewHelperUtil.resetAndDestroyWebViewSafely.
            default:
                WebView webView = (WebView)listener;
                WebViewHelperUtil.resetAndDestroyWebViewSafely(webView);
                break;
        }
    }

}
