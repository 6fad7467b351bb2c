/*
 * Picks one of seven construction routes for the container, covering core, UbCommonInterface,
 * macros, video player, native, rewarded and browser helpers, by an int set at construction.
 */
package app.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacrosPlayerNativeFactory implements ClassFactory {
    /**
     * Cases cover 0 to 5; 6 and any other value select the browser helper.
     */
    public final int selector;

    public MacrosPlayerNativeFactory(int selector) { this.selector = selector; }

    /**
     * The container is forwarded unchanged and the helper's result is returned as a plain Object
     * for the caller to cast.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.z(factory);
            case 1:
                return UbCommonInterface.c(factory);
            case 2:
                return DiMacros.j(factory);
            case 3:
                return DiPlayerLayer.q(factory);
            case 4:
                return NativeModuleInterface.e(factory);
            case 5:
                return RewardedAdsModuleInterface.b(factory);
            default:
                return DiBrowserLayer.f(factory);
        }
    }
}
