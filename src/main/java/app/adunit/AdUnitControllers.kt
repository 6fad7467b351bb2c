package app.adunit

import ads.analytics.AdTypeAnalytics
import ads.maxconfig.AdMediationConfig
import ads.maxconfig.MediationConfig
import ads.maxmapping.DensityResource
import app.ads.banner.BannerEventTracker
import app.ads.model.AdUnitType
import app.ads.model.TypedAdUnit
import app.ads.utils.AppForegroundTracker
import app.analytics3.AnalyticsEventSource
import com.lorrafen.analytics.event.Event

/** The current ad unit, in the form the MAX banner loader asks it. */
internal fun AdUnitController.getAdUnit(): TypedAdUnit? = adUnit

/** The banner mediator's config as the MAX banner's ad-unit controller reaches it: the MAX part's banner unit. */
internal val DensityResource.Config.networkConfig: AdMediationConfig get() = maxConfig
internal val AdMediationConfig.mediationConfig: MediationConfig get() = bannerMediatorConfig

/** The switch to the second ad unit, under the names the controller reads. */
internal val MediationConfig.isSecondaryEnabled: Boolean get() = isBlocked
internal val MediationConfig.impressionsLimit: Int get() = maxAttempts
internal val MediationConfig.secondaryAdUnitId: String get() = label
/** The switch-back timeout, which the config keeps in seconds. */
internal val MediationConfig.timeoutSeconds: Long get() = timeoutMillis

/** Whether the ad unit is the main or the second one. */
internal val TypedAdUnit.adType: AdUnitType get() = type

/** [AppForegroundTracker.observeState] under the parameter name the controller passes. */
internal fun AppForegroundTracker.observeState(emitImmediately: Boolean) = observeState(current = emitImmediately)

/** The banner events' parameters, as the controller's "ad_adunit" event takes them. */
internal fun AnalyticsEventSource.enrichData(builder: Event.EventBuilder, ad: app.ads.model2.Ad2?) = logEvent(builder, ad)
internal fun AdTypeAnalytics.enrichProvider(builder: Event.EventBuilder) = fillEvent(builder)
internal val BannerEventTracker.tracker get() = analytics
