/*
 * DI factory choosing among three static methods by kind and returning what that method gives for
 * the DiConstructor. Kind 0 goes to CoreModuleInterface, kind 1 to VideoModuleInterface, anything
 * else to DiMacros.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class CoreVideoMacroFactory implements ClassFactory {
    /**
     * Any value other than 0 or 1 selects the DiMacros branch.
     */
    public final int kind;

    public CoreVideoMacroFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.H(constructor);
            case 1 -> VideoModuleInterface.O(constructor);
            default -> DiMacros.c(constructor);
        };
    }
}
