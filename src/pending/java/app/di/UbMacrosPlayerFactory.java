/*
 * Routes container lookups to core, UbCommonInterface, macros, video player or browser helpers
 * according to the int fixed at construction.
 */
package app.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class UbMacrosPlayerFactory implements ClassFactory {
    /**
     * Cases cover 0 to 3; 4 and every other value use the browser helper.
     */
    public final int selector;

    public UbMacrosPlayerFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.x(factory);
            case 1:
                return UbCommonInterface.f(factory);
            case 2:
                return DiMacros.u(factory);
            case 3:
                return DiPlayerLayer.m(factory);
            default:
                // For example, selector 9 also resolves here.
                return DiBrowserLayer.a(factory);
        }
    }
}
