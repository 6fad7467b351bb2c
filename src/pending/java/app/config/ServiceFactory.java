/*
 * Assembles a ConfigRequestManager from the owning Config's held collaborators, the stored
 * context, and a RepositoryHolder built on attribution's ad dependencies. Every invoke creates a
 * new manager and repository holder.
 */
package app.config;

import android.content.Context;
import analytics.adconfig.AdConfigAnalytics;
import analytics2.EventSink;
import app.config.settings.ConfigManager;
import app.config.web.ConfigRequestManager;
import app.config.web.RepositoryHolder;
import app.network.ConnectionManager;
import attribution2.AdDependencies;
import attribution.Attribution;
import attribution.AttributionApi;
import attribution.AttributionImpl;
import identification.IdentificationInfo;

public final class ServiceFactory implements nw.a_2 {
    public final Config owner;
    public final Context context;

    public ServiceFactory(Config owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The cast to AttributionImpl throws ClassCastException if the factory returns another
        // AttributionApi implementation.
        AdDependencies adDependencies = ((AttributionImpl) (AttributionApi) Attribution.factory.getInstance()).getAdDependencies();
        RepositoryHolder repositoryHolder = new RepositoryHolder(adDependencies);
        Config config = this.owner;
        ConnectionManager connectionManager = (ConnectionManager) config.adManager.getValue();
        ConfigManager preferences = config.getPreferences();
        AdConfigAnalytics adConfigAnalytics = (AdConfigAnalytics) config.metricsReporter.getValue();
        IdentificationInfo identificationInfo = (IdentificationInfo) config.configLoader.getValue();
        // getSessionTracker is called twice, once for the session and once for the application
        // tracker, so both should come from the same tracker for the values to match.
        return new ConfigRequestManager(this.context, connectionManager, config.getSessionTracker().getSession(), config.getSessionTracker().getApplicationTracker(), preferences, adConfigAnalytics, identificationInfo, repositoryHolder, (EventSink) config.adjustTracker.getValue());
    }
}
