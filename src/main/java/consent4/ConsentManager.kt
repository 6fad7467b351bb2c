package consent4

import analytics.listeners.CompositeEventListener
import analytics2.AdapterId
import analytics2.Analytics
import android.content.Context
import app.config.Config
import app.config.ConfigProvider2
import app.consent.setup.ConsentModule
import app.device.DeviceInfo2
import app.lifecycle.LifecycleImpl
import app.navigation2.Navigator
import app.network.ConnectionManager
import app.settings.codec.ConsentStatus
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent2.ApplicabilityState
import consent2.ConsentSource
import consent7.ConsentStatus as GdprConsentStatus
import consent.navigation.ConsentNavigatorImpl
import consent.navigation.NavigatorDeps
import identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import singleton.SingletonHolder

/**
 * The constructor is internal, so code outside this module obtains the manager through instance.
 */
class ConsentManager internal constructor(private val context: Context) {

    val config = LifecycleImpl.factory.getInstance().diActivityTracker

    internal val connectivityManager = ConnectionManager.getInstance(context)

    /**
    Компонент consent модуля
    Consent module component
     */
    internal val component: ConsentModule = ConsentModule(
        context = context,
        consent = this,
        connectionManager = connectivityManager,
        identification = Identification.getInstance(context),
        applicationTracker = LifecycleImpl.factory.getInstance().newSessionSource,
        activityTracker = config,
        sessionTracker = LifecycleImpl.factory.getInstance().diSessionTracker,
        analytics = Analytics.FACTORY.getInstance(),
        deviceInfo = DeviceInfo2(context),
        configProvider = Config.getInstance(context) as ConfigProvider2
    )

    /**
     * The consent screens' navigator; the consent activity attaches itself as its host.
     */
    val eventRelay = Navigator()

    /**
     * Fills the consent screens' events with the consent parameters: the user's ids and LAT (the
     * consent module's storage listener) and the region (its syncer).
     */
    val consentEventListener = CompositeEventListener(
        component.components.let { setOf(it.storage, it.syncer) }
    )

    val consentStateFlow = ConsentNavigatorImpl(
        host = eventRelay,
        deps = NavigatorDeps(
            analytics = consentEventListener,
            eventTracker = Analytics.FACTORY.getInstance()
        )
    )

    /**
     * Refers to the same navigator object as consentStateFlow, not a copy.
     */
    val consentStateFlowAlias = consentStateFlow

    /**
     * The consent flow's results: what the flow must do next (see [resolveConsentResult]).
     */
    fun getConsentStatusFlow(): Observable<ConsentResult> = component.consentManager.consentResult

    /**
     * Значение региона, если он известен и получен с сервера или есть сеть;
     * иначе 1 при наличии сети и 0 без неё
     * Region value when it is known and came from the server or the network is available;
     * otherwise 1 with network and 0 without
     */
    fun getNetworkAdsState(): Int {
        val consentController = component.consentSettings
        val situation = consentController
        val networkAvailable = connectivityManager.isNetworkAvailable
        // Any region other than UNKNOWN counts as cached, whatever its source.
        val cached = situation.currentRegion != ApplicabilityState.UNKNOWN
        // Examples: a cached server region while offline returns the region value. A cached
        // non-server region while offline returns 0. An unknown region while online returns 1.
        return if (cached &&
            (situation.currentSource == ConsentSource.SERVER || networkAvailable)
        ) {
            situation.currentRegion.value
        } else if (networkAvailable) {
            1
        } else {
            0
        }
    }

    /**
     * Rebuilt on every read. The easyGdprState change flow is seeded with Unit before mapping and
     * filtering; it completes once the easy consent is accepted.
     */
    val isConsentDataCollectedFlow: Completable
        get() = component.consentManager.run {
            val changes = easyGdprState.changeFlow.startWith(Unit)
            val mapped = changes.map { easyGdprState.getState() == ConsentStatus.ACCEPTED }
            val filtered = mapped.filter { it }
            filtered.firstElement().ignoreElement()
        }

    fun isDataCollectionAllowed() =
        component.consentManager.privacyConsent.getState() == consent.privacy.PrivacyState.ACCEPTED

    /**
     * True если пользователь дал согласие
     * True if the user has given consent
     */
    val isConsentAccepted get() = component.consentManager.easyGdprState.getState() == ConsentStatus.ACCEPTED

    /**
     * The consent state for analytics: the region, the CCPA answer and each analytics service's
     * e-privacy consent (keyed by [AnalyticsData.adapterId]). Emits the current state on
     * subscribe and again on every change of any of them.
     */
    fun observeConsent(): Observable<consent4.ConsentStatus> = component.consentManager.run {
        Observable.merge(
            listOf(
                privacyConsent.changeFlow,
                remoteConfig.changeFlow,
                easyGdprState.changeFlow,
                regionProvider.regionChanges.map { Unit },
                settings.consentFinished.observe().map { Unit },
                consentResult.map { Unit },
            )
        ).startWith(Unit)
            .map<consent4.ConsentStatus> { currentConsent() }
            .distinctUntilChanged()
    }

    /** The IAB US privacy string the CCPA store last wrote, empty before it is written. */
    fun usPrivacyString(): String = component.consentManager.remoteConfig.ccpaConsent.usPrivacyString.get()

    /** The consent state for analytics now (see [observeConsent]). */
    fun currentConsent(): consent4.ConsentStatus = component.consentManager.run {
        ConsentAnalytics(
            consentFlowCompleted = isConsentCompleted(),
            region = regionProvider.currentRegion,
            ccpaApplies = remoteConfig.applies,
            ccpaConsentState = remoteConfig.getConsentState(),
            consentMap = AnalyticsData.entries.associateTo(LinkedHashMap<AdapterId, Boolean>()) {
                it.adapterId to privacyConsent.isAnalyticsEnabled(it)
            },
        )
    }

    /**
     * The consent the ad networks' data goes by now: under CCPA unless the user opted out, in the EU
     * only once the ads consent is accepted, elsewhere once the region is known.
     */
    fun adsConsent(): ConsentDataSource = component.consentManager.run {
        val currentRegion = regionProvider.currentRegion
        val ccpa = remoteConfig.applies
        val ccpaOptOut = remoteConfig.getConsentState().isOptedOut
        val gdprAccepted = flowConfig.state == GdprConsentStatus.ACCEPTED
        val ccpaString = usPrivacyString().ifEmpty { null }
        object : ConsentDataSource {
            override val region: ApplicabilityState = currentRegion
            override val tcfString: String? = null
            override fun getCcpaString(): String? = ccpaString
            override fun isCcpaApplicable(): Boolean = ccpa
            override fun isGdprApplicable(): Boolean = currentRegion == ApplicabilityState.EU
            override fun isNetworkAllowed(networkName: String): Boolean = when {
                ccpa -> !ccpaOptOut
                isGdprApplicable() -> gdprAccepted
                else -> currentRegion != ApplicabilityState.UNKNOWN
            }
            override fun isNetworkAllowedForRegion(networkName: String): Boolean = isNetworkAllowed(networkName)
        }
    }

    /**
     * The ads consent ([adsConsent]) on subscribe and again on every consent change (see
     * [observeConsent]) and every change of the GDPR answer it goes by, as the first-party data
     * stores and the ad networks follow it.
     */
    @get:JvmName("adsConsentFlow")
    val consentStatusFlow: Observable<ConsentDataSource>
        get() = Observable.merge(observeConsent().map { Unit }, component.consentManager.flowConfig.changeFlow)
            .map { adsConsent() }

    /** What the consent flow must do next. */
    fun resolveConsentResult(): ConsentResult = component.consentManager.resolveConsentResult()

    fun needsGdprConsent(): Boolean = component.consentManager.needsGdprConsent()

    fun isConsentCompleted(): Boolean = component.consentManager.isConsentCompleted()

    /** Completes once the consent flow is finished (at once where it already is). */
    fun consentFlowCompletion(): Completable =
        component.consentManager.consentFinishedAfterCheck().filter { it }.firstElement().ignoreElement()

    /** The last screen answered: the flow is finished (see [ConsentResult.FINISH]). */
    fun finishConsent() = component.consentManager.finishConsent()

    /**
     * The user accepted everything: the easy consent, the GDPR consent where it applies, and every
     * analytics service; then the flow is finished.
     */
    fun acceptAll() = component.consentManager.run {
        easyGdprState.setState(ConsentStatus.ACCEPTED)
        if (regionProvider.currentRegion == ApplicabilityState.EU) {
            flowConfig.setState(GdprConsentStatus.ACCEPTED)
        }
        privacyConsent.acceptAllAnalytics()
        finishConsent()
    }

    fun applySilentReject() = component.consentManager.applySilentReject()

    fun clearConsent() = component.consentManager.clearConsent()

    /** The modules' data deleter, which runs first when the user's data is deleted. */
    val secondaryCache get() = component.consentManager.secondaryCache

    /** The game's data deleter, which runs second when the user's data is deleted. */
    val primaryCache get() = component.consentManager.primaryCache

    /** The consent module, as the game's plugin reads it. */
    internal val consentModule: ConsentModule get() = component

    /** The application's activities; the consent screens open over the one in front. */
    val activityTracker get() = config

    /**
     * The consent the game sees: on subscribe and on every change of the region or of any consent
     * answer, the region value ([applies]) and whether the user has given consent ([hasConsent]).
     */
    val state: Observable<GameConsentState>
        get() = Observable.merge(
            observeConsent().map { Unit },
            component.consentManager.flowConfig.changeFlow
        ).map { GameConsentState(applies(), hasConsent()) }
            .distinctUntilChanged()

    /** Completes once the consent module's start check is done. */
    fun start(): Completable = component.consentManager.checkCompletion

    /** The region value the game sees (see [getNetworkAdsState]): 1 where the GDPR applies. */
    fun applies(): Int = getNetworkAdsState()

    /**
     * The user's consent where the region asks for one: in the EU the GDPR consent given in full,
     * in the CCPA region no opt-out; in other regions none is asked. False while the region is
     * unknown.
     */
    fun hasConsent(): Boolean = component.consentManager.run {
        when (regionProvider.currentRegion) {
            ApplicabilityState.EU -> flowConfig.getState() == GdprConsentStatus.ACCEPTED
            ApplicabilityState.US_CA -> !remoteConfig.getConsentState().isOptedOut
            ApplicabilityState.OTHER -> true
            ApplicabilityState.UNKNOWN -> false
        }
    }

    /** Completes when the consent flow (the start check) is done. */
    val consentFlowCompletable: Completable get() = start()

    /** The consent flow the user started is over: the flow is finished. */
    fun finishConsentFlow() = finishConsent()

    /** Adds the consent parameters to an event. */
    fun eventDecorator(): CompositeEventListener = consentEventListener

    /**
     * The holder takes a Context argument and delegates construction to the given creator.
     */
    class ConsentManagerSingleton(creator: (Context) -> ConsentManager) :
        SingletonHolder<ConsentManager, Context>(creator)

    companion object {

        /**
         * Singleton instance
         */
        @JvmField
        val instance = ConsentManagerSingleton(ManagerConstructorRef.CONSTRUCTOR)

        /** The manager made at the start; fails before it is made. */
        fun getInstance(): ConsentManager = instance.getInstance()

        /** The instance the application made. */
        @JvmStatic
        fun get(): ConsentManager = instance.getInstance()
    }

    /** The GDPR consent store, under the name the ad preferences call it by. */
    internal val gdprManager get() = component.consentManager.flowConfig

    /** The e-privacy (analytics) consent. */
    internal val privacyConsent get() = component.consentManager.privacyConsent

    /** The Google additional consent (AGAP), under the name the ad preferences call it by. */
    internal val analyticsConsent get() = component.consentManager.consentStorage

    /** The AGAP consent, under the name the ads consent screen accepts it by. */
    internal val agapConsent get() = analyticsConsent

    /** The GDPR consent store, under the name the ad preferences' accept-all writes it by. */
    internal val consentStorage get() = gdprManager

    /** The AGAP consent, under the name the ad preferences' accept-all writes it by. */
    internal val agapStatus get() = analyticsConsent

    /** Tells the GDPR consent's listeners it changed. */
    internal val changes get() = gdprManager

    /**
     * The consent stored by the ad preferences' accept-all takes effect: every analytics service
     * is accepted with it, and the consent flow is finished.
     */
    fun applyConsent() = component.consentManager.run {
        privacyConsent.acceptAllAnalytics()
        finishConsent()
    }

    /** The vendor list the ad preferences show. */
    internal val vendorListProvider: app.consent.vendorlist.VendorListProviderImpl? get() = component.vendorListProvider
}
