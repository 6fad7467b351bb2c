/*
 * Hands the container to one of three static helpers, from the core, video or macros modules,
 * picked by the stored selector.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class CoreVideoMacrosFactory implements ClassFactory {
    public final int selector;

    public CoreVideoMacrosFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.r(factory);
            case 1:
                return VideoModuleInterface.J(factory);
            default:
                // Reached by every selector above 1 and by negatives, not only by 2.
                return DiMacros.r(factory);
        }
    }
}
