/*
 * Routes container lookups to core, video, web view, interstitial or rich media helpers by the
 * selector stored at construction, passing the same container to each.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class WebViewInterstitialRichFactory implements ClassFactory {
    /**
     * Final and public; cases exist for 0 to 3, and everything else selects the rich media helper.
     */
    public final int selector;

    public WebViewInterstitialRichFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.L(factory);
            case 1:
                return VideoModuleInterface.A(factory);
            case 2:
                return DiWebViewLayer.b(factory);
            case 3:
                return InterstitialModuleInterface.d(factory);
            default:
                // For example, 4, 7 and -1 all resolve here.
                return RichMediaLightModuleInterface.j(factory);
        }
    }
}
