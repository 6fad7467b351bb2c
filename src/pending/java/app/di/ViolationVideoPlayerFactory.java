/*
 * Resolves container objects through core, video, video player or ad quality violation reporter
 * helpers, according to the int set at construction.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class ViolationVideoPlayerFactory implements ClassFactory {
    /**
     * 0 to 2 name explicit cases; 3 and any other value use the violation reporter helper.
     */
    public final int selector;

    public ViolationVideoPlayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.j(factory);
            case 1:
                return VideoModuleInterface.o(factory);
            case 2:
                return DiPlayerLayer.g(factory);
            default:
                // For example, -4 or 12 also land here.
                return DiAdQualityViolationReporterLayer.c(factory);
        }
    }
}
