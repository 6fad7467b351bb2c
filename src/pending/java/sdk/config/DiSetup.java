package sdk.config;

import android.app.Application;

import app.di.BackgroundInterstitialFactory;
import app.di.ConfigHintFactory;
import app.di.IahbAppMetaFactory;
import app.di.IahbConfigFactory;
import app.di.SdkConfigFactory;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.framework.g_2;

public final class DiSetup implements Consumer {

    public final boolean httpsOnly;
    public final boolean loggingEnabled;
    public final Application application;
    public final ExpectedManifestEntries manifestEntries;

    public DiSetup(boolean httpsOnly, boolean loggingEnabled, Application application, ExpectedManifestEntries manifestEntries) {
        this.httpsOnly = httpsOnly;
        this.loggingEnabled = loggingEnabled;
        this.application = application;
        this.manifestEntries = manifestEntries;
    }

    @Override
    public void accept(Object o) {
        DiRegistry registry = (DiRegistry) o;
        // Both flags share the Boolean type, so each is registered under its own string name to
        // keep them apart.
        registry.registerFactory("https_only", Boolean.class, new HttpsOnlyFactory(httpsOnly));
        registry.registerFactory("name_is_logging_enabled", Boolean.class, new LoggingEnabledFactory(loggingEnabled));
        registry.registerFactory(Application.class, new ApplicationFactory(application));
        registry.registerFactory("SOMA_API_URL", String.class, new IahbConfigFactory(3));
        registry.registerSingletonFactory(AppMetaData.class, new IahbAppMetaFactory(2));
        registry.registerSingletonFactory(SdkConfigHintBuilder.class, new ConfigHintFactory(1));
        // The checker's factory resolves AppMetaData from this registry, and that type is
        // registered just above.
        registry.registerSingletonFactory(AppConfigChecker.class, new AppConfigCheckerFactory(manifestEntries));
        registry.registerSingletonFactory(AppBackgroundDetector.class, new BackgroundInterstitialFactory(3));
        registry.registerSingletonFactory(HeaderUtils.class, new g_2(1));
        registry.registerSingletonFactory(SdkConfiguration.class, new SdkConfigFactory(3));
    }
}
