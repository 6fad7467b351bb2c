/*
 * Registers GoogleAdManager with the base fragment and overrides nothing.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

@Keep
internal class GoogleAdManagerFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.GoogleAdManager,
    context
)
