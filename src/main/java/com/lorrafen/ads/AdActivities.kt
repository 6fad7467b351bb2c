/*
 * Decides whether an Activity belongs to an ad or other SDK or to the game itself, by looking its
 * class name up in a fixed set of names. The extension functions do the lookup. The AdActivities
 * object repeats them as static methods and adds a flow that follows the game's own activities as
 * they come to the front. Any activity not named in the set counts as a client activity, so the
 * split is only as complete as the list. The tracker flows pick events by numeric code.
 */
package com.lorrafen.ads

import android.app.Activity
import lifecycle.ActivityTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

/**
 * Fully qualified class names, compared by exact string equality with Activity.localClassName, so
 * a subclass or a renamed class is not matched and counts as a client activity. The list mixes
 * activities from several ad SDKs with a few others, such as Google sign-in, Play Core dialog and
 * two com.lorrafen screens; anything listed here is treated as not the game. As a Set it is looked
 * up by hash, and a name written twice is stored once. Adding an entry changes both isAdActivity
 * and every caller of isClientActivity, including the auto-close logic.
 */
val adActivityClasses: Set<String> = setOf(
    "com.amazon.aps.ads.activity.ApsInterstitialActivity",
    "com.amazon.device.ads.DTBInterstitialActivity",
    "com.amazon.device.ads.DTBAdActivity",
    "com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity",
    "com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity",
    "com.smaato.sdk.interstitial.view.InterstitialAdActivity",
    "com.ironsource.sdk.controller.ControllerActivity",
    "com.ironsource.sdk.controller.InterstitialActivity",
    "com.ironsource.sdk.controller.OpenUrlActivity",
    "com.ironsource.mediationsdk.testSuite.TestSuiteActivity",
    "com.applovin.adview.AppLovinFullscreenActivity",
    "com.applovin.mediation.MaxDebuggerActivity",
    "com.applovin.mediation.MaxDebuggerCmpNetworksListActivity",
    "com.applovin.mediation.MaxDebuggerDetailActivity",
    "com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity",
    "com.applovin.sdk.AppLovinWebViewActivity",
    "com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity",
    "com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity",
    "com.applovin.mediation.MaxDebuggerMultiAdActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitsListActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitDetailActivity",
    "com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity",
    "com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity",
    "com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity",
    "com.applovin.mediation.MaxDebuggerTestModeNetworkActivity",
    "com.applovin.creative.MaxCreativeDebuggerActivity",
    "com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity",
    "com.applovin.mediation.MaxDebuggerTcfInfoListActivity",
    "com.applovin.mediation.MaxDebuggerTcfStringActivity",
    "com.applovin.mediation.MaxDebuggerUnifiedFlowActivity",
    "com.facebook.ads.AudienceNetworkActivity",
    "com.google.android.gms.ads.AdActivity",
    "com.google.android.gms.common.api.GoogleApiActivity",
    "com.google.android.gms.ads.NotificationHandlerActivity",
    "com.google.android.gms.ads.OutOfContextTestingActivity",
    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
    "com.unity3d.services.ads.adunit.AdUnitActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
    "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
    "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity",
    "com.unity3d.ads.adplayer.FullScreenWebViewDisplay",
    "com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity",
    "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",
    "com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity",
    "com.fyber.inneractive.sdk.activities.FyberReportAdActivity",
    "net.pubnative.lite.sdk.consent.UserConsentActivity",
    "net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity",
    "net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity",
    "net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity",
    "net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity",
    "net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity",
    "io.bidmachine.nativead.view.VideoPlayerActivity",
    "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity",
    "io.bidmachine.iab.mraid.MraidActivity",
    "io.bidmachine.iab.vast.activity.VastActivity",
    "com.lorrafen.lanvitec.ui.LanviTecActivity",
    "com.lorrafen.rate.ui.RateActivity",
    "com.explorestack.iab.mraid.MraidActivity",
    "com.explorestack.iab.vast.activity.VastActivity",
    "com.vungle.ads.internal.ui.VungleActivity",
    "com.inmobi.ads.rendering.InMobiAdActivity",
    "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
    "com.bytedance.sdk.openadsdk.activity.TTDelegateActivity",
    "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
    "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity",
    "com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity",
    "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
    "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
    "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
    "com.bytedance.sdk.openadsdk.activity.TTCeilingLandingPageActivity",
    "com.mbridge.msdk.reward.player.MBRewardVideoActivity",
    "com.mbridge.msdk.newreward.player.MBRewardVideoActivity",
    "com.mbridge.msdk.activity.MBCommonActivity",
    "com.mbridge.msdk.out.LoadingActivity",
    "com.renlarix.sdk.RenlaRixFullscreenActivity",
    "com.renlarix.sdk.RenlaRixFullscreenTransparentActivity",
    "com.renlarix.sdk.experimental.NativeInterstitialActivity",
    "com.renlarix.sdk.ad.rendering.splashad.RenlaRixSplashAdActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity",
    "com.ogury.ad.interstitial.ui.InterstitialActivity",
    "com.ogury.ad.interstitial.ui.InterstitialAndroid8TransparentActivity",
    "com.ogury.ad.interstitial.ui.InterstitialAndroid8RotableActivity",
    "com.norlano.adn.ads.activity.AdActivity",
    "com.norlano.adn.ads.activity.PortraitAdActivity",
    "com.norlano.adn.ads.activity.LandscapeAdActivity",
    "sg.bigo.ads.ad.splash.AdSplashActivity",
    "sg.bigo.ads.ad.splash.LandscapeAdSplashActivity",
    "sg.bigo.ads.controller.form.AdFormActivity",
    "sg.bigo.ads.api.AdActivity",
    "sg.bigo.ads.api.PopupAdActivity",
    "sg.bigo.ads.api.LandingStyleableActivity",
    "sg.bigo.ads.api.LandscapeAdActivity",
    "sg.bigo.ads.api.CompanionAdActivity",
    "sg.bigo.ads.api.LandscapeCompanionAdActivity",
    "sg.bigo.ads.core.mraid.MraidVideoActivity",
    "com.norlano.adn.ads.activity.LandscapeAdActivity",
    "com.chartboost.sdk.view.CBImpressionActivity",
    "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity",
    "com.chartboost.sdk.view.FullscreenAdActivity",
    "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
)

/**
 * The tracker's created (100), started (101) and resumed (102) events.
 */
fun ActivityTracker.observeActivityEvents(): Flow<Pair<Int, Activity>> =
    keyChanges.filter { it.first == 100 || it.first == 101 || it.first == 102 }

/**
 * Activity.getLocalClassName drops the app's package prefix when the class lives under that
 * package and returns the full name otherwise. SDK activities outside the app package are
 * therefore compared by their full names; for example, com.google.android.gms.ads.AdActivity
 * matches its entry directly. The result is true only when the local name equals an entry exactly.
 */
fun Activity.isAdActivity(): Boolean = adActivityClasses.contains(localClassName)

/**
 * Plain negation, so any activity absent from adActivityClasses, including one from an SDK that is
 * not listed, is reported as the client's.
 */
fun Activity.isClientActivity(): Boolean = !isAdActivity()

/**
 * The same checks for callers that name the object: AdActivities.isClientActivity(activity).
 */
object AdActivities {
    // JvmStatic lets Java call these as AdActivities.isAdActivity(activity) without going through
    // INSTANCE; both delegate to the extension functions, so their results never differ.
    @JvmStatic
    fun isAdActivity(activity: Activity): Boolean = activity.isAdActivity()

    @JvmStatic
    fun isClientActivity(activity: Activity): Boolean = activity.isClientActivity()

    /**
     * The game's (client) activities as they come to the front: the one resumed now, if any, then
     * each one resumed later.
     */
    @JvmStatic
    fun createTracker(tracker: activity.ActivityTracker): Flow<Activity> = flow {
        // The activity resumed now is emitted first, so a collector that starts while the game is
        // already in front gets it at once; a null result or an ad activity emits nothing here.
        tracker.getResumedActivity()?.takeIf { it.isClientActivity() }?.let { emit(it) }
        // After that, only resume events (102) for client activities are emitted, so coming back
        // from an ad or SDK screen to the game emits again. collect suspends for as long as
        // keyChanges keeps producing. Being a cold flow, it runs both steps again for each new
        // collector.
        tracker.keyChanges.collect { (event, activity) ->
            if (event == 102 && activity.isClientActivity()) emit(activity)
        }
    }
}
