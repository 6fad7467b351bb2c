/*
 * DI factory that returns the fixed httpsOnly flag, boxed as a Boolean, on every lookup and
 * ignores the constructor.
 */
package sdk.config;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class HttpsOnlyFactory implements ClassFactory {

    public final boolean httpsOnly;

    public HttpsOnlyFactory(boolean httpsOnly) {
        this.httpsOnly = httpsOnly;
    }

    @Override
    public Object get(DiConstructor constructor) {
        return httpsOnly;
    }
}
