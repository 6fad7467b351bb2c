/*
 * Maps IronSource network names, already lowercased and stripped of whitespace by
 * IronSourceAdEvent, to AdNetwork values. That caller turns any name not listed here into a new
 * AdNetwork.
 */
package ads.ironsource3

import com.lorrafen.ads.AdNetwork

internal object AdNetworkMap {

    val adNetworksByName = mapOf(
        "admanager" to AdNetwork.GoogleAdManager,
        "admobnative" to AdNetwork.AdMobNative,
        "aps" to AdNetwork.Amazon,
        "facebook" to AdNetwork.Facebook,
        "fyber" to AdNetwork.Inneractive,
        "inmobi[custom]" to AdNetwork.InMobiCustom,
        "ogury" to AdNetwork.OguryCustom,
        "pangle" to AdNetwork.TikTok,
        "verve" to AdNetwork.PubNative,
        "vungle" to AdNetwork.Vungle,
    )
}
