/*
 * Checks two bridge rules. Messages sent before any handler is set are dropped rather than held
 * back. UnityParams.parse survives truncated or null JSON, reads typed values, and reads the
 * nested stringParams object, which is empty when the key is absent.
 */
package start

import com.lorrafen.unity.UnityMessageSender
import com.lorrafen.unity.UnityParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeRulesTest {

    @Test
    fun messagesBeforeAnyHandlerAreDropped() {
        // No handler yet, whatever earlier tests set.
        listOf("javaMessageHandler", "unityMainThreadHandler").forEach {
            // The static handler fields are cleared by reflection. Passing null as the target is
            // the rule for a static field.
            UnityMessageSender::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        val start = GameStart()
        UnityMessageSender.sendMessage("Early", "{}")
        UnityMessageSender.setMessageHandler(start.handler)
        UnityMessageSender.sendMessage("Late", "{}")
        start.settle()
        // Only "Late" arrives, so "Early" was neither kept nor replayed once the handler was set.
        assertEquals(listOf("message to Unity: Late {}"), start.output)
    }

    @Test
    fun paramsParse() {
        // Truncated JSON yields params without the key instead of an error. The second argument is
        // a label.
        assertFalse(UnityParams.parse("""{"a":1""", "bad").has("a"))
        assertFalse(UnityParams.parse(null, "null").has("a"))
        val params = UnityParams.parse("""{"s":"v","n":3,"b":true,"a":["x","y"]}""", "bad")
        assertEquals("v", params.getString("s"))
        assertEquals(3, params.getInt("n"))
        assertEquals(true, params.getBoolean("b"))
        assertEquals(listOf("x", "y"), params.getStringArray("a"))
        // With no stringParams key, an empty set of keys comes back.
        assertEquals(setOf<String>(), params.stringParams.keySet())
        val event = UnityParams.parse("""{"stringParams":{"mode":"draw3"},"s":"v"}""", "bad")
        assertEquals("draw3", event.stringParams.getString("mode"))
        assertEquals(setOf("mode"), event.stringParams.keySet())
    }
}
