/*
 * Holds callback bodies chosen by id. Id 0 casts its input to Some and passes it through, 1 casts
 * its input to Throwable and drops it, and any other id logs the throwable as an EConsent stream
 * error.
 */
package preferences2

import com.lorrafen.consent2.unity.ConsentPlugin
import consent3.ConsentModule
import java.util.logging.Level

/**
 * Several callback bodies in one class, selected by [id].
 */
internal class ResultHandler(@JvmField val id: Int) : (Any?) -> Any {override fun invoke(p1: Any?): Any{when(this.id){ 0->{return p1 as Some<*>}
1->{p1 as Throwable; return Unit}
else->{ConsentPlugin; val e = p1 as Throwable; val tracker = ConsentModule.tracker; if (tracker.enabled) {tracker.delegate.log(Level.SEVERE, "Error received in stream EConsent", e)}}}
return Unit}}
