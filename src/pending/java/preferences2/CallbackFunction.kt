/*
 * Holds several small callback bodies selected by id. Id 0 tests whether an Option is Some, and 2
 * wraps vendor list data in Some. Id 1 logs a lat change, 3 sends a Unity message, and any other
 * id logs a vendor list parse error.
 */
package preferences2

import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.unity.UnityMessage
import consent3.ConsentModule
import app.consent.vendorlist.VendorListData
import java.util.logging.Level

/**
 * Several callback bodies in one class, selected by [id].
 */
internal class CallbackFunction(@JvmField val id: Int) : (Any?) -> Any {override fun invoke(p1: Any?): Any{when(this.id){ 0->{return (p1 as Option<*>) is Some<*>}
1->{val lat = p1 as Boolean?; val tracker = ConsentModule.tracker; if (tracker.enabled) {tracker.delegate.log(Level.CONFIG, "[Sync] lat change detected, lat=$lat")}}
2->{return Some(p1 as VendorListData)}
3->{ConsentPlugin; UnityMessage("EContactSupport").send()}
else->{val e = p1 as Throwable; val tracker = ConsentModule.tracker; if (tracker.enabled) {tracker.delegate.log(Level.SEVERE, "Error during parsing of embedded vendor list", e)}}}
// Branches that return no value yield Unit.
return Unit}}
