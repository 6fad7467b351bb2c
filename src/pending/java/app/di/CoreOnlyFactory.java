/*
 * DI factory with one path: get returns whatever CoreModuleInterface.E builds from the given
 * DiConstructor.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;

public final class CoreOnlyFactory implements ClassFactory {
    @Override
    public final Object get(DiConstructor constructor) {
        return CoreModuleInterface.E(constructor);
    }
}
