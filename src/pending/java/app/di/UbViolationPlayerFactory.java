/*
 * Resolves container objects through core, UbCommonInterface, video player or ad quality violation
 * reporter helpers, picking one by the stored selector and passing the container along.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class UbViolationPlayerFactory implements ClassFactory {
    public final int selector;

    public UbViolationPlayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.G(factory);
            case 1:
                return UbCommonInterface.g(factory);
            case 2:
                return DiPlayerLayer.y(factory);
            default:
                // Selector 3 and any unlisted value, such as 8 or -1, resolve through the
                // violation reporter helper.
                return DiAdQualityViolationReporterLayer.e(factory);
        }
    }
}
