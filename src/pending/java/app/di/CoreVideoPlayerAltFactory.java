/*
 * DI factory picking one of three static methods by kind and returning its result for the given
 * DiConstructor. Kind 0 calls CoreModuleInterface, kind 1 VideoModuleInterface, and any other
 * value DiPlayerLayer.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class CoreVideoPlayerAltFactory implements ClassFactory {
    /**
     * Any value other than 0 or 1 falls to the DiPlayerLayer branch.
     */
    public final int kind;

    public CoreVideoPlayerAltFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.v(constructor);
            case 1 -> VideoModuleInterface.S(constructor);
            default -> DiPlayerLayer.a(constructor);
        };
    }
}
