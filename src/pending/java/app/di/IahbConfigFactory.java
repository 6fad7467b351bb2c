/*
 * Serves container lookups through core, macros or IahbModuleInterface helpers, or by reading a
 * URL from the global configuration.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.remoteconfig.global.GenericConfigProvider;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class IahbConfigFactory implements ClassFactory {
    public final int selector;

    public IahbConfigFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.s(factory);
            case 1:
                return DiMacros.d(factory);
            case 2:
                return IahbModuleInterface.b(factory);
            default:
                // Reached for any selector outside 0 to 2; it chains provider, configuration and
                // config URLs on each call, so the getSomaUrl value reflects what the provider
                // returns at that moment.
                return factory.get(GenericConfigProvider.class)
                        .getConfiguration()
                        .getConfigUrls()
                        .getSomaUrl();
        }
    }
}
