/*
 * Id 0 passes consent data to AmazonFragment.applyIabConsent. Any other id treats its input as a
 * builder and returns Unit after the five calls below.
 */
package app.fragmentation

import app.ads.attempts.PrimitiveDescriptorSupplier
import com.lorrafen.ads.fragmentation.AmazonFragment
import consent4.ConsentDataSource
import jsonarray.ArrayDescriptorSupplier
import jsonobject.ObjectDescriptorSupplier

public class ConsentDescriptorFunction(
    @JvmField public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> return AmazonFragment.applyIabConsent(o as ConsentDataSource)
            else -> {
                // The calls run in a fixed order. Each one passes the builder, one of the names
                // JsonPrimitive, JsonNull, JsonLiteral, JsonObject or JsonArray, and a supplier
                // wrapped by px.m_2.
                val builder = o as mx.a_2
                mx.a_2.a(builder, "JsonPrimitive", px.m_2(PrimitiveDescriptorSupplier(1)))
                mx.a_2.a(builder, "JsonNull", px.m_2(px.j_2()))
                mx.a_2.a(builder, "JsonLiteral", px.m_2(px.k_2()))
                mx.a_2.a(builder, "JsonObject", px.m_2(ObjectDescriptorSupplier(1)))
                mx.a_2.a(builder, "JsonArray", px.m_2(ArrayDescriptorSupplier(1)))
                return Unit
            }
        }
    }
}
