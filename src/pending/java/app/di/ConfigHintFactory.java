/*
 * Supplies either a core module object or a new SdkConfigHintBuilder to the container, selected by
 * the stored int.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;

public final class ConfigHintFactory implements ClassFactory {
    public final int selector;

    public ConfigHintFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.J(factory);
            default:
                // Every selector but 0 lands here, and each call makes a new builder.
                return new SdkConfigHintBuilder();
        }
    }
}
