/*
 * A function whose id picks one of four jobs. Id 0 sets IronSource testing mode from a Boolean. Id
 * 1 resolves a serializer for a KClass. Id 2 does nothing and returns Unit. Any other id logs a
 * vendor-list locale change at FINE.
 */
package app.fragmentation

import com.lorrafen.ads.fragmentation.IronSourceFragment
import consentlog.ConsentLogger
import java.util.logging.Level
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

public class FragmentCallbacks(
    @JvmField public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> return IronSourceFragment.applyTesting(o as Boolean)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = o as KClass<Any>
                // kx.l_2.c is tried first. Only if it gives null, and ox.u1_2.c accepts the class,
                // is kx.d used. A serializer that is found goes through lx.a_2.b; if none is
                // found, the result is null.
                var serializer: KSerializer<Any>? = kx.l_2.c(kClass)
                if (serializer == null) {
                    serializer = if (ox.u1_2.c(kClass)) {
                        kx.d(kClass)
                    } else {
                        null
                    }
                }
                return if (serializer != null) lx.a_2.b(serializer) else null
            }
            2 -> return Unit
            else -> {
                val logger = ConsentLogger.LOGGER
                if (logger.isEnabled) {
                    logger.delegate.log(Level.FINE, "[VendorList] locale change when app was killed detected")
                }
                return Unit
            }
        }
    }
}
