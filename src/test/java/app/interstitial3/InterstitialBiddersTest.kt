package app.interstitial3

import activity.ActivityTracker
import adapter.bidmachine.BidMachineAdapter as BidMachineNetwork
import admob.interstitial.AdMobFactory
import ads.admanager.interstitial.AdManagerInterstitialFactory
import ads.admob2.AdMobInitializer
import ads.admob3.AdMobWrapperImpl
import ads.fyber.FyberAdapter
import ads.inneractive3.InneractiveNetworkAdapter
import ads.interstitial.InterstitialLoaderProvider
import ads.ironsource.IronSourceAdapter
import ads.ironsource3.IronSourceAdNetwork
import ads.ironsource3.ResumeOnceHandler
import ads.maxmapping.DensityResource
import ads.module.AdModuleDependencies
import ads.ogury2.OguryInterstitialFactory
import ads.ogury3.OguryAdapter
import ads.pangle.init.PangleInitializer
import ads.prefs.AdsPreferences
import analytics2.AnalyticsFacade
import app.ads.amazon2.AmazonAdapterConfig
import app.ads.bidmachine.BidMachineAdapter
import app.ads.config2.AdConfigMapper
import app.ads.hybid.HyBidInitializer
import app.ads.inmobi.InMobiNetworkInitializer
import app.ads.session.SessionDependencyProvider
import app.ads.utils.AppForegroundTracker
import app.analytics3.AnalyticsEventSource
import app.config2.AppDependencies
import app.firstparty.events.FirstPartyEventConsumer
import app.network.ConnectionManager
import app.verve.VerveInterstitialContext
import com.lorrafen.ads.AdNetwork
import consent4.ConsentManager
import cytatec.AmazonWrapperImpl
import firstparty.DependenciesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pangle.interstitial.PangleLoaderFactory
import tk.SessionTrackerImpl
import unity.UnityAdapter
import java.lang.reflect.Proxy

/** InterstitialBidders is created from the bundled config without throwing. */
@RunWith(RobolectricTestRunner::class)
class InterstitialBiddersTest {

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as T

    /**
     * The consent manager needs the lifecycle module that app.bootstrap.Modules (still held) makes;
     * the wrappers only keep it at construction, so an uninitialized instance stands in here.
     */
    private fun consentManager(): ConsentManager {
        val field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = field.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, ConsentManager::class.java) as ConsentManager
    }

    @Test
    fun createsAllElevenBidders() {
        val application = RuntimeEnvironment.getApplication()
        val activityTracker = ActivityTracker()
        val clock = object : AdModuleDependencies {
            override fun now(): Long = System.currentTimeMillis()
        }
        val analytics: AnalyticsFacade = fake()
        val appDependencies = AppDependencies(application, activityTracker, consentManager(), clock)
        val sessionTracker = SessionTrackerImpl(application, activityTracker)
        val adsConfig = AdConfigMapper().map(null)

        val sessionDependencies = SessionDependencyProvider(
            ConnectionManager.getInstance(application),
            activityTracker,
            sessionTracker,
            AppForegroundTracker(application, sessionTracker),
            DependenciesImpl(AdsPreferences(application), clock, analytics, fake<AnalyticsEventSource>(), FirstPartyEventConsumer(emptyMap())),
        )
        val bidders = InterstitialBidders(
            sessionDependencies,
            AdMobFactory(AdMobWrapperImpl(adsConfig.adMobConfig, analytics, appDependencies, ResumeOnceHandler(activityTracker))),
            BidMachineAdapter(BidMachineNetwork(AdNetwork.BidMachine, adsConfig.bidMachineConfig, appDependencies)),
            InneractiveNetworkAdapter(FyberAdapter(AdNetwork.Inneractive, adsConfig.inneractiveConfig, appDependencies)),
            IronSourceAdapter(IronSourceAdNetwork(AdNetwork.IronSource, adsConfig.ironSourceConfig, appDependencies)),
            UnityAdapter(InMobiNetworkInitializer(AdNetwork.InMobi, adsConfig.inMobiConfig, appDependencies)),
            VerveInterstitialContext(HyBidInitializer(AdNetwork.PubNative, adsConfig.pubnativeConfig, appDependencies)),
            AdManagerInterstitialFactory(AdMobInitializer(AdNetwork.GoogleAdManager, adsConfig.googleAdManagerConfig, appDependencies)),
            OguryInterstitialFactory(OguryAdapter(AdNetwork.Ogury, adsConfig.oguryConfig, appDependencies)),
            InterstitialLoaderProvider(DensityResource(analytics, DensityResource.Config(adsConfig.maxConfig, adsConfig.applovinConfig), appDependencies)),
            AmazonAdapterConfig(AmazonWrapperImpl(adsConfig.amazonConfig, appDependencies)),
            PangleLoaderFactory(PangleInitializer(AdNetwork.TikTok, adsConfig.pangleConfig, appDependencies)),
        )

        assertEquals(11, bidders.adapters.size)
        // The bundled config turns no post-bid network on.
        bidders.adapters.forEach { assertFalse(it.adNetwork.toString(), it.isEnabled) }
        bidders.adapters.forEach { it.getBidFloor(); it.getPriority(); it.getBid(1.0) }
    }
}
