/*
 * DI factory that maps its construction-time kind to one of four static methods and returns that
 * method's result for the DiConstructor. Kind 0 uses CoreModuleInterface, 1 VideoModuleInterface,
 * 2 DiMacros, and every other value DiPlayerLayer.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class CoreVideoMacroPlayerFactory implements ClassFactory {
    /**
     * Values outside 0 to 2 are not rejected; they reach the DiPlayerLayer default.
     */
    public final int kind;

    public CoreVideoMacroPlayerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.e(constructor);
            case 1 -> VideoModuleInterface.h(constructor);
            case 2 -> DiMacros.k(constructor);
            default -> DiPlayerLayer.o(constructor);
        };
    }
}
