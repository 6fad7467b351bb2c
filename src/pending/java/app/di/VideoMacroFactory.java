/*
 * Sends container lookups to a core, video or macros helper depending on the selector fixed in the
 * constructor.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class VideoMacroFactory implements ClassFactory {
    /**
     * Final, so the route cannot change after construction.
     */
    public final int selector;

    public VideoMacroFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.D(factory);
            case 1:
                return VideoModuleInterface.L(factory);
            default:
                // Covers 2 and any value outside 0 and 1, negatives included.
                return DiMacros.h(factory);
        }
    }
}
