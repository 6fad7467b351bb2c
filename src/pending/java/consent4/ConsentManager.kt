package consent4

import analytics.listeners.CompositeEventListener
import analytics2.Analytics
import android.content.Context
import app.config.Config
import app.config.ConfigProvider2
import app.consent.setup.ConsentModule
import app.device.DeviceInfo2
import app.lifecycle.LifecycleComponent
import app.navigation2.Navigator
import app.network.ConnectionManager
import app.settings.codec.ConsentStatus
import app.util.SingletonHolder
import consent.checks.CheckLambdas
import consent.navigation.ConsentNavigatorImpl
import consent.navigation.NavigatorDeps
import consent.rx.trace
import consent.ui.ConsentMappingFunction
import consent2.ApplicabilityState
import consent2.ConsentSource
import identification.Identification
import java.util.concurrent.TimeUnit

/**
 * The constructor is internal, so code outside this module obtains the manager through instance.
 */
class ConsentManager internal constructor(context: Context) {

    val config = LifecycleComponent.instance.getDiActivityTracker()

    val connectivityManager = ConnectionManager.getInstance(context)

    /**
    Компонент consent модуля
    Consent module component
     */
    val component: ConsentModule = ConsentModule(
        context = context,
        consentManager = this,
        networkManager = connectivityManager,
        identification = Identification.instance,
        lifecycleState = LifecycleComponent.instance.getNewSessionSource(),
        config = config,
        sessionTracker = LifecycleComponent.instance.getDiSessionTracker(),
        analytics = Analytics.instance,
        deviceInfo = DeviceInfo2(context),
        configProvider = Config.instance as ConfigProvider2
    )

    val eventRelay = Navigator()

    val consentStateFlow = ConsentNavigatorImpl(
        eventRelay = eventRelay,
        deps = NavigatorDeps(
            eventListener = CompositeEventListener(
                component.components.let { setOf(it.storage, it.syncer) }
            ),
            analytics = Analytics.instance
        )
    )

    /**
     * Refers to the same navigator object as consentStateFlow, not a copy.
     */
    val consentStateFlowAlias = consentStateFlow

    val sharedFlow = wv.d<Any?>()

    fun getConsentStatusFlow() = component.consentManager.sharedState

    /**
     * A custom getter, so every read builds a new flow chain; callers should keep the result
     * instead of re-reading.
     */
    val adsAvailabilityRequest: av.a_2
        get() = component.consentManager.run {
            val results = mv.j_2(
                buildResultFlow(),
                androidx.compose.ui.graphics.colorspace.l_2(CheckLambdas(1), 10)
            )
            jv.g_2(mv.h(results))
        }

    /**
     * Значение региона, если он известен и получен с сервера или есть сеть;
     * иначе 1 при наличии сети и 0 без неё
     * Region value when it is known and came from the server or the network is available;
     * otherwise 1 with network and 0 without
     */
    fun getNetworkAdsState(): Int {
        val consentController = component.consentSettings
        val situation = consentController
        val networkAvailable = connectivityManager.isNetworkAvailable()
        // Any region other than UNKNOWN counts as cached, whatever its source.
        val cached = situation.getRegion() != ApplicabilityState.UNKNOWN
        // Examples: a cached server region while offline returns the region value. A cached
        // non-server region while offline returns 0. An unknown region while online returns 1.
        return if (cached &&
            (situation.getRegionSource() == ConsentSource.SERVER || networkAvailable)
        ) {
            situation.getRegion().value
        } else if (networkAvailable) {
            1
        } else {
            0
        }
    }

    fun getConsentDataStore() = component.components.cache

    /**
     * Rebuilt on every read, like adsAvailabilityRequest. The six flows listed below all feed one
     * chain, so a change in any of them passes through every later step.
     */
    val bestConsentFlow
        get() = component.consentManager.run {
            val regions = mv.t_2(
                mv.c0(regionProvider.regionChanges),
                androidx.compose.ui.graphics.colorspace.g_2(ConsentLambdas(0), 10)
            )
            val merged = av.h.j(
                listOf(
                    privacyConsent.changeFlow,
                    regions,
                    gdprManager.changeFlow,
                    privacyManager.changeFlow,
                    buildResultFlow(),
                    startSignal
                )
            )
            val mapped = mv.d0_2(merged, androidx.compose.ui.graphics.colorspace.h(this, 8))
            val unit = TimeUnit.MILLISECONDS
            val delayed = mv.y(
                mapped,
                androidx.compose.ui.graphics.colorspace.k_2(androidx.room.support.b_2(unit, 4), 11)
            )
            val checked = mv.t_2(delayed, androidx.compose.ui.graphics.colorspace.i_2(this, 6))
            val traced = mv.t_2(
                checked,
                androidx.compose.ui.graphics.colorspace.k_2(androidx.room.support.b_2(this, 3), 8)
            ).trace()
            mv.t_2(
                traced,
                androidx.compose.ui.graphics.colorspace.n_2(ConsentMappingFunction(this, 2), 8)
            ).g()
        }

    /**
     * Rebuilt on every read. The easyGdprState change flow is seeded with Unit before mapping and
     * filtering.
     */
    val isConsentDataCollectedFlow
        get() = component.consentManager.run {
            val changes = easyGdprState.changeFlow.k(Unit)
            val mapped = mv.t_2(
                changes,
                androidx.activity.result.a_2(androidx.room.support.g_2(this, 4), 10)
            )
            val filtered = mv.j_2(
                mapped,
                com.unity3d.ads.adplayer.b_2(androidx.room.support.i_2(2), 6)
            )
            jv.g_2(mv.h(filtered))
        }

    fun isDataCollectionAllowed() = component.consentManager.privacyConsent.isGranted()

    /**
     * True если пользователь дал согласие
     * True if the user has given consent
     */
    val isConsentAccepted get() = component.consentManager.easyGdprState.state == ConsentStatus.ACCEPTED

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
    }
}
