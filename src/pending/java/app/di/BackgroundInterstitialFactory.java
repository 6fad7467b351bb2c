/*
 * Resolves one of several objects for a dependency-injection container, choosing the route by an
 * int stored at construction and passing the container through.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class BackgroundInterstitialFactory implements ClassFactory {
    public final int selector;

    public BackgroundInterstitialFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.y(factory);
            case 1:
                return VideoModuleInterface.P(factory);
            case 2:
                return InterstitialModuleInterface.c(factory);
            default:
                // Any selector outside 0 to 2, such as 3 or -1, lands here and builds a new
                // detector whose logger is read from the container.
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(factory));
        }
    }
}
