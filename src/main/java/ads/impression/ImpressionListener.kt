/*
 * Callback for each shown ad's type, implemented by ImpressionCounter.
 */
package ads.impression

import com.lorrafen.ads.AdType

internal interface ImpressionListener {
    fun onImpression(resource: AdType)
}
