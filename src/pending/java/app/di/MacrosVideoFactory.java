/*
 * Directs container lookups to a core, video or macros helper by the int stored at construction.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class MacrosVideoFactory implements ClassFactory {
    public final int selector;

    public MacrosVideoFactory(int selector) { this.selector = selector; }

    /**
     * Forwards the container untouched and adds no caching of its own.
     */
    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.n(factory);
            case 1:
                return VideoModuleInterface.i(factory);
            default:
                // Selectors 2, 3 and -1 all resolve through this macros helper.
                return DiMacros.m(factory);
        }
    }
}
