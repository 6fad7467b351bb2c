/*
 * DI factory selecting a static method by the construction-time kind and returning its result for
 * the DiConstructor. Kind 0 uses CoreModuleInterface, kind 1 VideoModuleInterface, and anything
 * else DiPlayerLayer.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class CoreVideoPlayerCFactory implements ClassFactory {
    /**
     * No kind is rejected; values other than 0 or 1 reach the DiPlayerLayer branch.
     */
    public final int kind;

    public CoreVideoPlayerCFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.c(constructor);
            case 1 -> VideoModuleInterface.v(constructor);
            default -> DiPlayerLayer.s(constructor);
        };
    }
}
