/*
 * A function whose id chooses among four behaviors that use the captured value. These are applying
 * IAB consent to a MolocoFragment, running a MultiStepHandler, adjusting a line against an indent,
 * and handing a map entry to zv.d.a.
 */
package app.fragmentation

import com.lorrafen.ads.fragmentation.MolocoFragment
import consent4.ConsentDataSource
import app.campaign.MultiStepHandler

public class ChainedFunction(
    @JvmField public val value: Any?,
    @JvmField public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> return MolocoFragment.applyIabConsent(value as MolocoFragment, o as ConsentDataSource)
            1 -> {
                (value as MultiStepHandler).invoke(o)
                // The input is returned unchanged, so the handler runs only for its side effect.
                return o
            }
            2 -> {
                var line = o as String
                val indent = value as String
                // When this check passes, a line shorter than the indent is replaced by the
                // indent; for example, "ab" with a four-space indent becomes four spaces. A longer
                // line is kept as it is.
                if (vw.t_2.E(line)) {
                    if (line.length < indent.length) {
                        line = indent
                    }
                } else {
                    line = androidx.compose.runtime.changelist.b_2.a(indent, line)
                }
                return line
            }
            else -> return zv.d.a(value as zv.d<*, *>, o as Map.Entry<*, *>)
        }
    }
}
