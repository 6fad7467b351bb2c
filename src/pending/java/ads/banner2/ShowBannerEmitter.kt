/*
 * Each call to emit pushes the banner currently held by the swap result into the given flow.
 */
package ads.banner2

import ads.banner2.cycle.SwapResult
import bx.r1_2

internal class ShowBannerEmitter(private val flow: r1_2<Any?>, private val adState: SwapResult) {

    suspend fun emit() {
        flow.emit(adState.banner)
    }
}
