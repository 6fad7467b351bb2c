/*
 * Resolves container objects through seven routes, across core, video, macros, video player,
 * native, rewarded and browser helpers, keyed by the constructor's int.
 */
package app.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class NativeRewardedFactory implements ClassFactory {
    /**
     * Fixed for the instance's lifetime; cases name 0 to 5 and everything else, for example 6 or
     * -3, goes to the browser helper.
     */
    public final int selector;

    public NativeRewardedFactory(int selector) { this.selector = selector; }

    /**
     * Hands the same container to whichever helper is chosen and returns its result as Object.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.I(factory);
            case 1:
                return VideoModuleInterface.w(factory);
            case 2:
                return DiMacros.o(factory);
            case 3:
                return DiPlayerLayer.x(factory);
            case 4:
                return NativeModuleInterface.a(factory);
            case 5:
                return RewardedAdsModuleInterface.d(factory);
            default:
                return DiBrowserLayer.d(factory);
        }
    }
}
