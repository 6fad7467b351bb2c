/*
 * Maps a stored selector onto five routes, core, DiDns, video, video player and ad quality
 * violation reporter helpers, each given the requesting container.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class ViolationDnsPlayerFactory implements ClassFactory {
    public final int selector;

    public ViolationDnsPlayerFactory(int selector) { this.selector = selector; }

    /**
     * Keeps no state beyond the selector, so one instance can serve repeated lookups of the same
     * route.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.C(factory);
            case 1:
                return DiDns.a(factory);
            case 2:
                return VideoModuleInterface.R(factory);
            case 3:
                return DiPlayerLayer.h(factory);
            default:
                // Selector 4 and any other unlisted value end here.
                return DiAdQualityViolationReporterLayer.d(factory);
        }
    }
}
