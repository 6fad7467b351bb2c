/*
 * Wires the consent subsystem entirely inside the constructor. It builds a Gson instance and the
 * consent storage, migrates legacy data, then creates the LAT, applies, GDPR, CCPA, ePrivacy and
 * AGAP pieces, each around its slice of that storage. Their listeners are grouped in
 * ConsentComponents and handed to ConsentManagerImpl and to a ConsentSyncManager. The order of
 * steps matters: migration runs before any storage field is read, each object is built after the
 * objects it takes as arguments, and the one-time CCPA migration runs last because it uses the
 * finished presenter and LAT provider.
 */
package app.consent.setup

import activity.ActivityTracker
import ads.config4.AdPlacementConfig
import ads.partners.AdsListProvider
import analytics.listeners.CompositeEventListener
import analytics2.EventSink
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.config.ConfigProvider2
import app.consent.sync.ConsentSyncManager
import app.consent.sync.SyncDependencies
import app.consent.vendorlist.NetworkConfig
import app.consent.vendorlist.PrivacyPolicyProvider
import app.consent.vendorlist.VendorListMigrator
import app.consent3.ConsentStorage
import app.consent4.AnalyticsListInfo
import app.device.DeviceInfo2 as DeviceInfo
import app.modules.AdModuleDependencies
import app.lifecycle2.ApplicationStateSource
import app.network.ConnectionManager
import app.settings.codec.EnumSettingStore
import app.stopapp.AgatePreferences
import app.stopapp.StopAppDependencies
import app.stopapp.StopAppManager
import clock.Clock
import com.lorrafen.consent2.sync.dto.SyncRequest
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import consent.agap.AgapConsentManager
import consent.agap.partners.PartnerConsentMapper
import consent.lat.LatProvider
import consent.legacy.LegacyConsentMigrator
import consent.log.ConsentLog
import consent.privacy.EPrivacyConsentManager
import consent.tracking.ConsentControllerParams
import consent.tracking.MinimalEventSink
import consent2.AppliesApi
import consent2.ConsentController
import consent4.ConsentManager
import consent4.ConsentManagerImpl
import consent6.CcpaConsentState
import consent6.CcpaPresenter
import consent7.GdprStateProvider
import identification.Identification
import io.reactivex.rxjava3.core.Observable
import java.util.logging.Level
import preferences2.BroadcastSource
import tk.SessionTracker
import ui.text.ResourceProvider

internal class ConsentModule(
    context: Context,
    consent: ConsentManager,
    connectionManager: ConnectionManager,
    identification: Identification,
    applicationTracker: ApplicationStateSource,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    analytics: EventSink,
    deviceInfo: DeviceInfo,
    configProvider: ConfigProvider2
) {

    // consent
    private val consentRepository: LatProvider

    /** The limit-ad-tracking setting's provider. */
    val latProvider: LatProvider get() = consentRepository
    val consentSettings: ConsentController
    internal val components: ConsentComponents
    /**
     * Also exposed as controller. It is assigned only after components exists, because its
     * listener set is taken from there.
     */
    val consentManager: ConsentManagerImpl

    /** The vendor list, as the ad preferences screens read it. */
    val vendorListProvider: PrivacyPolicyProvider

    /** The consent manager under the name the consent plugin reads it by. */
    val controller: ConsentManagerImpl get() = consentManager

    private val appContext: ResourceProvider

    init {
        // A single Clock instance is shared as the clock or event sender of the enum store and of
        // the GDPR, CCPA, ePrivacy and AGAP managers.
        val moduleDependencies = Clock()

        // consent
        val gson: Gson = GsonBuilder().apply {
            // Gson writes null fields explicitly instead of omitting them.
            serializeNulls()
            // SyncRequest objects are written by SyncRequestSerializer. The same gson is passed to
            // SyncDependencies for the sync requests.
            registerTypeAdapter(
                SyncRequest::class.java,
                SyncRequestSerializer()
            )
        }.create()
        val consentStorage = ConsentStorage(context, gson)
        // The migration runs right after the storage is created and before any of its fields are
        // read, so every component built below sees the migrated values.
        LegacyConsentMigrator(context, consentStorage).migrate()
        val latSettings = consentStorage.lat
        consentRepository = LatProvider(
            applicationTracker,
            latSettings,
            identification
        )

        // The controller gets the applies and gdprConsent slices of storage plus an AppliesApi
        // that uses the connection manager.
        consentSettings = ConsentController(
            sessionTracker,
            consentStorage.applies,
            consentStorage.gdprConsent,
            identification,
            AppliesApi(context, connectionManager)
        )

        val minimalEventStorage = MinimalEventSink(analytics, identification, deviceInfo)
        val agatePreferences = AgatePreferences(context)
        val stopAppDependencies = StopAppDependencies(
            context = context,
            preferences = agatePreferences,
            analyticsMinSink = minimalEventStorage,
            activityTracker = activityTracker
        )
        ConsentLog.log(Level.INFO) {
            "[StopAppManager] Set settings ${agatePreferences.settings}."
        }
        // Overwrites StopAppManager's settings property, so the preferences from the most recently
        // built module are the ones it holds.
        StopAppManager.settings = agatePreferences

        // A single AdsListProvider is shared by the GDPR state provider and the AGAP manager.
        val adListProvider = AdsListProvider(consentStorage.gdprConsentFallback)

        // Emits whenever the device locale changes
        val localeChangeReceiver = Observable.create(
            BroadcastSource(context, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        )
            .map(IntentCallback())

        // The locale stream passed first maps each broadcast intent to Unit through
        // IntentCallback, so the provider only learns that the locale changed, not the new locale.
        // This same object is also the GDPR partner list provider.
        val privacyPolicyProvider = PrivacyPolicyProvider(
            localeChangeReceiver,
            consentStorage.gdprConsentMirror,
            consentStorage.gdprConsent,
            consentStorage.privacyConsent,
            context,
            consentSettings,
            NetworkConfig(
                context = context,
                networkUtil = connectionManager
            ),
            stopAppDependencies
        )
        vendorListProvider = privacyPolicyProvider

        val analyticsListInfo = AnalyticsListInfo(consentStorage.privacyConsentMirror)

        // The same enum store is used by the ePrivacy manager, the components and
        // ConsentManagerImpl.
        val easyConsentStore = EnumSettingStore(
            consentStorage.easyConsent,
            moduleDependencies
        )

        // VendorListMigrator is passed as it is, with no constructor call.
        val vendorListMigrator = VendorListMigrator

        //GDPR
        val gdprStateProvider = GdprStateProvider(
            eventSender = moduleDependencies,
            consentInfoProvider = consentSettings,
            adsPartnerListExtractor = adListProvider,
            partnerListProvider = privacyPolicyProvider,
            vendorListMigrator = vendorListMigrator,
            partnerConsentProvider = consentStorage.gdprConsent,
            partnerConsentMirror = consentStorage.gdprConsentMirror
        )

        //CCPA
        val ccpaPresenter = CcpaPresenter(
            ccpaConsent = consentStorage.ccpaConsent,
            consentInfoProvider = consentSettings,
            moduleDependencies = moduleDependencies
        )

        //EPrivacy
        val ePrivacyPresenter = EPrivacyConsentManager(
            consentStorage.privacyConsent,
            moduleDependencies,
            consentSettings,
            easyConsentStore,
            analyticsListInfo,
            stopAppDependencies
        )

        // Built after ePrivacyPresenter because it takes that manager as its consent presenter.
        val agapConsentManager = AgapConsentManager(
            moduleDependencies = moduleDependencies,
            agapConsentStorage = consentStorage.agapConsent,
            gdprConsentStatus = consentStorage.gdprConsent,
            partnerConsentMapper = PartnerConsentMapper(
                context,
                consentStorage.agapConsent
            ),
            consentPresenter = ePrivacyPresenter,
            adsPartnerListExtractor = adListProvider
        )

        // Must be created before consentManager and the sync manager, because both read its
        // listener fields.
        components = ConsentComponents(
            latProvider = consentRepository,
            consentController = consentSettings,
            enumDiskStateStore = easyConsentStore,
            gdprStateProvider = gdprStateProvider,
            ccpaPresenter = ccpaPresenter,
            agapConsentManager = agapConsentManager
        )

        // The event listener here is a new composite of the same five listeners that
        // components.cache holds. settingsSource is passed separately as the region provider, and
        // storage is passed again as the age-restricted user handler.
        consentManager = ConsentManagerImpl(
            consentStorage.consent,
            ConsentControllerParams(
                analytics = analytics,
                consentListener = CompositeEventListener(
                    setOf(
                        components.storage,
                        components.syncer,
                        components.ccpaSettings,
                        components.sessionSource,
                        components.cacheSource
                    )
                ),
                regionInfoProvider = components.settingsSource,
                ageRestrictedUserHandler = components.storage
            ),
            identification,
            easyConsentStore,
            gdprStateProvider,
            ccpaPresenter,
            ePrivacyPresenter,
            agapConsentManager,
            consentSettings,
            consentRepository,
            sessionTracker,
            activityTracker,
            consent,
            connectionManager,
            configProvider,
            stopAppDependencies
        )

        // The sync manager is not stored in a field. Unlike the manager above, it gets a composite
        // of all seven listeners, including settingsSource and gdprSource.
        ConsentSyncManager(
            consentStorage.sync,
            consentStorage.gdprConsent,
            consentRepository,
            consentSettings,
            consentManager,
            sessionTracker,
            identification,
            deviceInfo,
            SyncDependencies(
                context = context,
                networkUtil = connectionManager,
                gson = gson
            ),
            AdPlacementConfig(
                CompositeEventListener(
                    setOf(
                        components.storage,
                        components.syncer,
                        components.settingsSource,
                        components.ccpaSettings,
                        components.sessionSource,
                        components.cacheSource,
                        components.gdprSource
                    )
                ),
                analytics
            )
        )

        //CCPA migration
        val ccpaVersion = consentStorage.ccpaConsent.ccpaVersion
        // A stored version below 1 runs this block once. The version is set to 1 at the end, so
        // later constructions skip it.
        if (ccpaVersion.get() < 1) {
            // The applies state is posted only when the CCPA state is ACCEPTED and the LAT
            // provider reports enabled. If either is false, nothing is emitted.
            val needToPostApplies = ccpaPresenter.getConsentState() == CcpaConsentState.ACCEPTED &&
                    consentRepository.isEnabled
            // Logs only when the consent logger is enabled. The message queries the CCPA state
            // again to show both conditions.
            ConsentLog.instance.takeIf { it.isEnabled }?.logger?.log(
                Level.FINE,
                "CCPA version updated to 3.5. " +
                        "Need to post applies: " +
                        "${ccpaPresenter.getConsentState() == CcpaConsentState.ACCEPTED} && " +
                        consentRepository.isEnabled
            )
            // The CCPA presenter's change is emitted only in the ACCEPTED-and-enabled case.
            if (needToPostApplies) {
                ccpaPresenter.emitChange()
            }
            // The version is set even when nothing was emitted, so the check never repeats.
            ccpaVersion.set(1)
        }

        appContext = ResourceProvider(context)
    }
}
