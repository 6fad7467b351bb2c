/*
 * Id 0 applies RenlaRix testing from a Boolean. Id 1 returns its input unchanged. Any other id
 * reports whether an Int differs from -1.
 */
package app.fragmentation

import com.lorrafen.ads.fragmentation.RenlaRixFragment

public class RenlaRixCallbacks(
    @JvmField public val id: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> RenlaRixFragment.applyTesting(o as Boolean)
            1 -> o
            else -> (o as Int) != -1
        }
    }
}
