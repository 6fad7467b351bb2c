/*
 * Resolves container objects across five routes: core, macros, video player, native ad and browser
 * helpers, chosen by the constructor's int.
 */
package app.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacrosPlayerBrowserFactory implements ClassFactory {
    public final int selector;

    public MacrosPlayerBrowserFactory(int selector) { this.selector = selector; }

    /**
     * This class keeps no cache; each call re-enters the chosen helper with the given container.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.m(factory);
            case 1:
                return DiMacros.s(factory);
            case 2:
                return DiPlayerLayer.z(factory);
            case 3:
                return NativeModuleInterface.c(factory);
            default:
                // Covers selector 4 and any value outside 0 to 3.
                return DiBrowserLayer.e(factory);
        }
    }
}
