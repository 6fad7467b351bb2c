package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

/**
 * [BaseAdNetworkFragment] for AdMob
 */
@Keep
internal class AdMobFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.AdMob, context)
