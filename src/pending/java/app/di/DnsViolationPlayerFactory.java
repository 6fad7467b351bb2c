/*
 * Resolves objects for the container through five routes, spanning core, DiDns, video player, ad
 * quality violation reporter and rich media helpers, selected by the stored int.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class DnsViolationPlayerFactory implements ClassFactory {
    /**
     * Set once; 0 to 3 name explicit cases and anything else uses the rich media route.
     */
    public final int selector;

    public DnsViolationPlayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.b(factory);
            case 1:
                return DiDns.b(factory);
            case 2:
                return DiPlayerLayer.j(factory);
            case 3:
                return DiAdQualityViolationReporterLayer.a(factory);
            default:
                // For example, selector 4 or 10 both end here.
                return RichMediaLightModuleInterface.v(factory);
        }
    }
}
