/*
 * DI factory that returns the Application it was given at construction on every lookup, ignoring
 * the constructor argument.
 */
package sdk.config;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationFactory implements ClassFactory {

    public final Application application;

    public ApplicationFactory(Application application) {
        this.application = application;
    }

    @Override
    public Object get(DiConstructor constructor) {
        return application;
    }
}
