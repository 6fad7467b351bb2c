/*
 * No-op base for LevelPlay banner view listeners. Subclasses can override only load success, load
 * failure and click; the display, display-failure, expand, collapse and leave-application
 * callbacks are final and do nothing, so every subclass ignores those events.
 */
package app.ads.melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

open class BannerListenerBase : LevelPlayBannerAdViewListener {
    override fun onAdLoaded(info: LevelPlayAdInfo) {}
    override fun onAdLoadFailed(error: LevelPlayAdError) {}
    final override fun onAdDisplayed(info: LevelPlayAdInfo) {}
    final override fun onAdDisplayFailed(info: LevelPlayAdInfo, error: LevelPlayAdError) {}
    override fun onAdClicked(info: LevelPlayAdInfo) {}
    final override fun onAdExpanded(info: LevelPlayAdInfo) {}
    final override fun onAdCollapsed(info: LevelPlayAdInfo) {}
    final override fun onAdLeftApplication(info: LevelPlayAdInfo) {}
}
