/*
 * DI factory that returns the object made by one of three static methods chosen by kind. Kind 0
 * calls CoreModuleInterface, kind 1 VideoModuleInterface, and every other value DiPlayerLayer,
 * each given the same DiConstructor.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class CoreVideoPlayerBFactory implements ClassFactory {
    /**
     * Out-of-range values, negative ones included, select the DiPlayerLayer default.
     */
    public final int kind;

    public CoreVideoPlayerBFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.u(constructor);
            case 1 -> VideoModuleInterface.y(constructor);
            default -> DiPlayerLayer.A(constructor);
        };
    }
}
