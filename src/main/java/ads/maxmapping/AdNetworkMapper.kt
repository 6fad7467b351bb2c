/*
 * Converts ad network names reported by AppLovin MAX into AdNetwork values by normalizing each
 * name and looking it up in a fixed table, where several spellings can map to one network.
 */
package ads.maxmapping

import com.lorrafen.ads.AdNetwork
import java.util.logging.Level
import ads.logging.EasyAdsLogger

internal object AdNetworkMapper {

    // lowercase names without spaces.
    private val networkMap = mapOf(
        // inneractive adapters
        "fyber" to AdNetwork.Inneractive,
        "dtexchange" to AdNetwork.Inneractive,
        "digitalturbine_custom" to AdNetwork.InneractiveCustom,
        "inneractive" to AdNetwork.Inneractive,
        "inneractive_dalvavel" to AdNetwork.InneractiveDalvaVel,
        "ironsource_custom" to AdNetwork.IronSourceCustom,
        // admob
        "googleadmob" to AdNetwork.AdMob,
        "admob_bidding" to AdNetwork.AdMob,
        "googleadmobnative" to AdNetwork.AdMobNative,
        "ogury-presage" to AdNetwork.Ogury,
        "ogurypresage" to AdNetwork.Ogury,
        "tiktok" to AdNetwork.TikTok,
        "tiktok_custom" to AdNetwork.TikTokCustom,
        "pubnative" to AdNetwork.PubNative,
        "pubnative_dalvavel" to AdNetwork.PubNativeDalvaVel,
        "pubnative_custom" to AdNetwork.PubNativeCustom,
        "vervehybidsdkwaterfallmediation" to AdNetwork.PubNativeCustom,
        // amazon
        "amazon_marketplace_network" to AdNetwork.Amazon,
        "amazonadmarketplace" to AdNetwork.Amazon,
        "amazonpublisherservices" to AdNetwork.Amazon,
        "facebook" to AdNetwork.Facebook,
        "googleadmanager" to AdNetwork.GoogleAdManager,
        // vungle
        "liftoffmonetize" to AdNetwork.Vungle,
        "vungle" to AdNetwork.Vungle,
        "vungle_custom" to AdNetwork.VungleCustom,
        "smaatonative" to AdNetwork.SmaatoNative,
        "liftoffmonetizenative" to AdNetwork.VungleNative,
        "googleadmanagernative" to AdNetwork.GoogleAdManagerNative,
        "bigo_custom" to AdNetwork.BigoAdsCustom,
        "bigoadsnative" to AdNetwork.BigoAdsNative,
        "moloconative" to AdNetwork.MolocoNative,
    )

    /**
     * "Google AdMob" becomes "googleadmob" and maps to AdMob. Names missing from the table are
     * passed to the AdNetwork lookup in their normalized form.
     */
    /** The network MAX names, as the AppLovin post-bid banner maps it. */
    fun toAdNetwork(maxName: String): AdNetwork = fromMaxName(maxName)

    /**
     * Every whitespace character is removed, including inner ones, and lowercase ignores the
     * device locale. For example, "Liftoff Monetize" becomes "liftoffmonetize" and maps to Vungle,
     * while "Some Network" falls through to AdNetwork("somenetwork").
     */
    fun fromMaxName(maxName: String): AdNetwork {
        val trimmedName = maxName.lowercase()
            .filterNot { it.isWhitespace() }
        val result = networkMap[trimmedName] ?: AdNetwork(trimmedName)
        val level = Level.FINE
        // The message is built only when logging is enabled, and every call logs at FINE,
        // including calls made from the MaxAd extension helpers.
        if (EasyAdsLogger.isEnabled) {
            EasyAdsLogger.logger.log(
                level,
                "[MaxAdNetworkMapper] maxName = $maxName; trimmedName = $trimmedName; result = $result"
            )
        }
        return result
    }
}
