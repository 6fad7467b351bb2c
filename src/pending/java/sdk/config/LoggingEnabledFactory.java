/*
 * DI factory that returns the loggingEnabled flag set at construction, boxed as a Boolean, on
 * every lookup, whatever constructor it is given.
 */
package sdk.config;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class LoggingEnabledFactory implements ClassFactory {

    public final boolean loggingEnabled;

    public LoggingEnabledFactory(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Object get(DiConstructor constructor) {
        return loggingEnabled;
    }
}
