/*
 * DI factory that maps kind to one of four static methods and returns what the chosen one gives
 * for the DiConstructor. Kind 0 calls CoreModuleInterface, 1 VideoModuleInterface, 2 DiMacros, and
 * any other value DiPlayerLayer.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class MacroPlayerServiceFactory implements ClassFactory {
    /**
     * Values outside 0 to 2 are not rejected; they reach the DiPlayerLayer default.
     */
    public final int kind;

    public MacroPlayerServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.P(constructor);
            case 1 -> VideoModuleInterface.p(constructor);
            case 2 -> DiMacros.b(constructor);
            default -> DiPlayerLayer.u(constructor);
        };
    }
}
