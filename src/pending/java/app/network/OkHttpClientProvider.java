/*
 * Builds an OkHttpClient with 15-second connect and read timeouts, user-agent and EUID
 * interceptors, and the HTTP cache held by the connection manager. Interceptors run in the order
 * added, so the logger added last in debuggable apps sees requests after the others have changed
 * them.
 */
package app.network;

import android.content.Context;
import app.util.AppInfoKt;
import java.util.concurrent.TimeUnit;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientProvider implements nw.a_2 {
    public final Context context;
    public final ConnectionManager cacheHolder;

    public OkHttpClientProvider(Context context, ConnectionManager cacheHolder) {
        this.context = context;
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final Object invoke() {
        // Reading cacheHolder.cache here obtains the cache while the client is built.
        OkHttpClient.Builder cache = new OkHttpClient.Builder().connectTimeout(15000L, TimeUnit.MILLISECONDS).readTimeout(15000L, TimeUnit.MILLISECONDS).addInterceptor(new UserAgentInterceptor(this.context)).addInterceptor(new EuidRequestInterceptor()).addInterceptor(new EuidResponseInterceptor()).cache((Cache) this.cacheHolder.cache.getValue());
        if (AppInfoKt.isDebuggable(this.context)) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
            // BODY level logs full request and response bodies, which is why it is added only when
            // the app is debuggable.
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            cache.addInterceptor(httpLoggingInterceptor);
        }
        return cache.build();
    }
}
