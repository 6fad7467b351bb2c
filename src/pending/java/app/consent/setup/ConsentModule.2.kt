// More of app.consent.setup.ConsentModule (src/main/java/app/consent/setup/ConsentModule.kt): the
// parts of its init held until their pieces compile (the locale receiver's RxAndroid scheduler,
// ConsentInitializer). The legacy migration, stop-app dependencies, AGAP, the consent listeners
// (ConsentComponents), ConsentControllerParams, the vendor list provider, the GDPR state provider's
// partner-list arguments and the consent sync with its device info and listeners are in the
// build. Move these back into ConsentModule as their pieces come in.
//
// Imports the original file had:
// import activity.ActivityTracker
// import ads.config4.AdPlacementConfig
// import ads.partners.AdsListProvider
// import tk.SessionTracker
// import analytics.listeners.CompositeEventListener
// import analytics2.EventSink
// import android.content.Context
// import android.content.Intent
// import android.content.IntentFilter
// import app.config.ConfigProvider
// import app.consent.sync.ConsentSyncManager
// import app.consent.sync.SyncDependencies
// import app.consent.vendorlist.NetworkConfig
// import app.consent.vendorlist.PrivacyPolicyProvider
// import app.consent.vendorlist.VendorListMigrator
// import app.consent3.ConsentStorage
// import app.consent4.AnalyticsListInfo
// import app.device.DeviceInfo
// import app.lifecycle.ProcessTracker
// import app.modules.AdModuleDependencies
// import app.network.ConnectionManager
// import app.settings.codec.EnumSettingStore
// import app.stopapp.AgatePreferences
// import app.stopapp.StopAppDependencies
// import app.stopapp.StopAppManager
// import com.lorrafen.consent2.sync.dto.SyncRequest
// import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
// import com.google.gson.Gson
// import com.google.gson.GsonBuilder
// import consent.agap.AgapConsentManager
// import consent.agap.partners.PartnerConsentMapper
// import consent.lat.LatProvider
// import consent.legacy.LegacyConsentMigrator
// import consent.log.ConsentLog
// import consent.privacy.EPrivacyConsentManager
// import consent.tracking.ConsentControllerParams
// import consent.tracking.MinimalEventSink
// import consent2.AppliesApi
// import consent2.ConsentController
// import consent4.ConsentManagerImpl
// import consent4.ModulesFactoryRegistry
// import consent6.CcpaConsentState
// import consent6.CcpaPresenter
// import consent7.ConsentInitializer
// import consent7.GdprStateProvider
// import identification.Identification
// import io.reactivex.Observable
// import io.reactivex.android.schedulers.AndroidSchedulers
// import preferences2.BroadcastSource
// import ui.text.ResourceProvider
// import java.util.logging.Level
// 
//
// Held statements of init, in order:
//         val consentStorage = ConsentStorage(context, gson)
//
// 
//         // In localeChangeReceiver (in the build), between Observable.create(...) and .map (RxAndroid
//         // is not a library of the build; the vendor list's provider subscribes on the main thread):
//             .subscribeOn(AndroidSchedulers.mainThread())
// 
// 
//
//         // Also only constructed, once consentManager and every provider it takes exist.
//         ConsentInitializer(
//             consentManager,
//             gdprStateProvider,
//             agapConsentManager,
//             ePrivacyPresenter,
//             vendorListMigrator
//         )
// 
//
//
