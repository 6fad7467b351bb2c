/*
 * Each call to emit pushes null into the given flow.
 */
package ads.banner2

import bx.r1_2

internal class DestroyBannerEmitter(private val flow: r1_2<Any?>) {

    suspend fun emit() {
        flow.emit(null)
    }
}
