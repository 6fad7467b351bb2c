/*
 * Supplies container objects from core, video, web view, interstitial or rich media helpers,
 * picking the route by the int fixed when the factory is created.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class WebViewInterstitialFactory implements ClassFactory {
    public final int selector;

    public WebViewInterstitialFactory(int selector) { this.selector = selector; }

    /**
     * Forwards the container unchanged and returns the helper's result as Object, leaving the cast
     * to the caller.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.M(factory);
            case 1:
                return VideoModuleInterface.s(factory);
            case 2:
                return DiWebViewLayer.c(factory);
            case 3:
                return InterstitialModuleInterface.e(factory);
            default:
                // Selector 4 and any value outside 0 to 3 land here.
                return RichMediaLightModuleInterface.g(factory);
        }
    }
}
