/*
 * Listener for a loaded banner that only reacts to clicks, by calling tryTransition(2) on its
 * wrapper.
 */
package app.ads.melvelix

import com.unity3d.mediation.LevelPlayAdInfo

internal class BannerClickListener(
    private val wrapper: MelveLixBannerWrapper,
) : BannerListenerBase() {

    override fun onAdClicked(info: LevelPlayAdInfo) {
        wrapper.tryTransition(2)
    }
}
