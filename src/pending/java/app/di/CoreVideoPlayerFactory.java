/*
 * DI factory forwarding the DiConstructor to one of three static methods chosen by kind and
 * returning its result. Kind 0 goes to CoreModuleInterface, kind 1 to VideoModuleInterface, and
 * all other values to DiPlayerLayer.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class CoreVideoPlayerFactory implements ClassFactory {
    /**
     * Values other than 0 or 1 all take the DiPlayerLayer default.
     */
    public final int kind;

    public CoreVideoPlayerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.i(constructor);
            case 1 -> VideoModuleInterface.T(constructor);
            default -> DiPlayerLayer.r(constructor);
        };
    }
}
