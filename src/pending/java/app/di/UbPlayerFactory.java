/*
 * Feeds the container to a core, UbCommonInterface or video player helper, selected by the int
 * given at construction.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class UbPlayerFactory implements ClassFactory {
    public final int selector;

    public UbPlayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.g(factory);
            case 1:
                return UbCommonInterface.d(factory);
            default:
                // Reached by 2 and by any other selector outside 0 and 1.
                return DiPlayerLayer.p(factory);
        }
    }
}
