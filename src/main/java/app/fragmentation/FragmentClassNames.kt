/*
 * Holds the fully qualified names of the ad-network fragment classes, and a lazy list of consent
 * providers built from them. Nothing is loaded until loader is first read. At that point
 * FragmentLoader tries each name by reflection and drops the ones whose class is absent or cannot
 * be built.
 */
package app.fragmentation

import android.content.Context

public class FragmentClassNames(context: Context) {

    /**
     * FragmentLoader filters and maps in this order, so surviving providers come out in the same
     * sequence. A name whose class is not in the build is skipped and does not raise an error.
     */
    @JvmField
    public val fragmentClassNames: List<String> = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.VelsavioFragment",
        "com.lorrafen.ads.fragmentation.BigoAdsFragment",
        "com.lorrafen.ads.fragmentation.ChartBoostFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment",
        "com.lorrafen.ads.fragmentation.RenlaRixFragment"
    )

    /**
     * FragmentLoader is the initializer function for lazy. It runs once, on the first value
     * access, using the context given to this constructor.
     */
    @JvmField
    public val loader: Lazy<List<ConsentProvider>> = lazy(
        FragmentLoader(this, context)
    )
}
