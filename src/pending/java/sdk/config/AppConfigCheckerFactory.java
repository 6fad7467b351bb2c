/*
 * DI factory that builds an AppConfigChecker from the container's logger, the AppMetaData the
 * container resolves, and the manifest entries fixed at construction.
 */
package sdk.config;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;

public final class AppConfigCheckerFactory implements ClassFactory {

    public final ExpectedManifestEntries manifestEntries;

    public AppConfigCheckerFactory(ExpectedManifestEntries manifestEntries) {
        this.manifestEntries = manifestEntries;
    }

    @Override
    public Object get(DiConstructor constructor) {
        // AppMetaData is looked up through the same constructor, so it must be registered too, and
        // DiSetup registers it.
        return new AppConfigChecker(
                DiLogLayer.getLoggerFrom(constructor),
                manifestEntries,
                constructor.get(AppMetaData.class)
        );
    }
}
