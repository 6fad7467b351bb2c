/*
 * DI factory that selects one of three static methods by the construction-time kind and returns
 * its result for the given DiConstructor. Kind 0 calls CoreModuleInterface, kind 1
 * VideoModuleInterface, and any other value DiMacros.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class CoreVideoMacroAltFactory implements ClassFactory {
    /**
     * Negative or large values are not rejected; they reach the DiMacros default.
     */
    public final int kind;

    public CoreVideoMacroAltFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.K(constructor);
            case 1 -> VideoModuleInterface.K(constructor);
            default -> DiMacros.a(constructor);
        };
    }
}
