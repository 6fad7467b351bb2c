/*
 * DI factory that routes the DiConstructor to one of five static methods by the construction-time
 * kind and returns its result. Kind 0 calls CoreModuleInterface, 1 VideoModuleInterface, 2
 * DiMacros, 3 DiPlayerLayer, and every other value DiBrowserLayer.
 */
package app.di;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MixedServiceFactory implements ClassFactory {
    /**
     * An unknown kind is not an error; values outside 0 to 3 reach the DiBrowserLayer default.
     */
    public final int kind;

    public MixedServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.t(constructor);
            case 1 -> VideoModuleInterface.M(constructor);
            case 2 -> DiMacros.g(constructor);
            case 3 -> DiPlayerLayer.v(constructor);
            default -> DiBrowserLayer.b(constructor);
        };
    }
}
