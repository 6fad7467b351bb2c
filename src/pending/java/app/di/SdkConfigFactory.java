/*
 * Resolves container objects via core, video or macros helpers, or constructs a SdkConfiguration,
 * depending on the stored selector.
 */
package app.di;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class SdkConfigFactory implements ClassFactory {
    public final int selector;

    public SdkConfigFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.k(factory);
            case 1:
                return VideoModuleInterface.u(factory);
            case 2:
                return DiMacros.q(factory);
            default:
                // Selector 3 and every other unlisted value get a new SdkConfiguration per call;
                // the factory keeps no reference to it.
                return new SdkConfiguration();
        }
    }
}
