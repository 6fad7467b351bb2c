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
import org.junit.Assert.assertTrue
import android.app.Activity
import android.os.Looper
import ads.bid.BaseDalvaVelAdapter
import ads.bid.BidRequestResult
import ads.ironsource.listener.IronSourceListeners
import ads.pricing.PriceLookup
import adunit.AdUnitKey
import app.ads.model2.GeneratedAdId
import app.interstitial.InterstitialAd2
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unity.UnityInterstitialLoader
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

    private fun create(): InterstitialBidders {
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

        return bidders
    }

    @Test
    fun createsAllElevenBidders() {
        val bidders = create()
        assertEquals(11, bidders.adapters.size)
        // The bundled config turns no post-bid network on.
        bidders.adapters.forEach { assertFalse(it.adNetwork.toString(), it.isEnabled) }
        bidders.adapters.forEach { it.getBidFloor(); it.getPriority(); it.getBid(1.0) }
    }

    /** Every loader asks its network's stand-in for an ad and ends in a failure (no fill), without throwing. */
    @Test
    fun everyLoaderEndsInNoFill() {
        val bidders = create()
        IronSource.setISDemandOnlyInterstitialListener(IronSourceListeners.interstitialListener)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val params = InterstitialDalvaVelParams(activity, GeneratedAdId(), 0.5)
        // Amazon's bid request waits for its wrapper's initialization and reads the consent module,
        // which this test does not start.
        bidders.adapters.filter { it.adNetwork != AdNetwork.AmazonDalvaVel }.forEach { adapter ->
            @Suppress("UNCHECKED_CAST")
            val loader = adapter as BaseDalvaVelAdapter<InterstitialDalvaVelParams, InterstitialAd2, Any, PriceLookup<Any>>
            val unit: Any = if (adapter is UnityInterstitialLoader) 42L else "unit"
            val result = CoroutineScope(Dispatchers.Main).async {
                loader.loadAd(Pair(AdUnitKey(1.0), unit), params, 0L)
            }
            repeat(50) {
                if (!result.isCompleted) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            assertTrue("${adapter.adNetwork} did not answer", result.isCompleted)
            @OptIn(ExperimentalCoroutinesApi::class)
            assertTrue("${adapter.adNetwork}: ${result.getCompleted()}", result.getCompleted() is BidRequestResult.Fail)
        }
    }
}
