package app.ads;

import app.base.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Central lookup for the SDK's shared services, including network and API clients, caches,
 * downloaders, executors, event bus, clock, logger and various stores. Choose a getter by its
 * return type, since several getter names differ from the type they return; for example,
 * getUrlResolver returns a TelephonyInfoProvider.
 */
public interface ServiceLocator {
    ApiClient getApiClient();

    nw.s_2 getScopeProvider();

    AdFetcher getViewFactory();

    TelephonyInfoProvider getUrlResolver();

    DownloadController getSessionStore();

    CacheManager getCacheManager();

    SessionInfo getMediaRegistry();

    Downloader getDownloader();

    ExecutorFactory getExecutorFactory();

    NoOpMarkerB getAnalytics();

    SchedulerService getSchedulerService();

    EventBus getEventBus();

    Identity getRewardService();

    /**
     * The AtomicReference is raw, so readers must cast what they get from it.
     */
    AtomicReference getPendingReference();

    ConsentManager getConfigStore();

    NetworkClient getNetworkClient();

    Clock getClock();

    Logger getLogger();

    NetworkTypeDetector getTrackerService();

    PolicyStore getPolicyStore();

    PreferencesStore getPreferencesStore();

    ModelState getFileStore();

    FileCache getAssetLoader();
}
