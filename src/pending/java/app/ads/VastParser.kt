/*
 * Turns VAST Verification elements of a parsed DOM into AdVerification objects and supplies the
 * lookup helpers that this parsing uses. parseVerifications picks each direct Verification child
 * and hands it to parseVerification, which reads the vendor, the script resource, the tracking
 * events and the parameters through findChild, getChildrenByName and getTrimmedAttribute.
 * Attributes and child texts that are blank after trimming become null, except the verification
 * parameters. saturatedDifference, with signedInfinity, subtracts two Long counts into a Duration
 * without wrapping on overflow.
 */
package app.ads

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit
import org.w3c.dom.Element

object VastParser {

    fun parseVerification(element: Element, parseContext: ParseContext): AdVerification {
        val vendor = getTrimmedAttribute(element, "vendor")
        val jsResource = element.findChild("JavaScriptResource")?.let {
            val apiFramework = getTrimmedAttribute(it, "apiFramework")
            val browserOptional = getTrimmedAttribute(it, "browserOptional")?.toBoolean()
            // Whitespace-only text yields a null URL rather than an empty one.
            val mCodeUrl = it.textContent?.trim()?.takeIf { url -> url.isNotEmpty() }
            JavaScriptResource(apiFramework, browserOptional, mCodeUrl)
        }
        val events = ArrayList<TrackingEvent>()
        element.findChild("TrackingEvents")?.let { te ->
            te.getChildrenByName("Tracking").forEach { tracking ->
                val triggerEvent = getTrimmedAttribute(tracking, "event")
                val timeOffset = getTrimmedAttribute(tracking, "offset")
                val url = tracking.textContent?.trim()?.takeIf { text -> text.isNotEmpty() }
                // A Tracking entry without an event attribute or with blank text is dropped
                // silently, while a missing offset is kept as null.
                if (triggerEvent != null && url != null) {
                    events.add(
                        TrackingEvent(
                            triggerEvent,
                            url,
                            null,
                            timeOffset,
                            parseContext.adSessionId
                        )
                    )
                }
            }
        }
        // Only the first direct VerificationParameters child counts, and its text is kept
        // untrimmed, so surrounding whitespace or an empty string can reach AdVerification.
        var params: String? = null
        val nodes = element.childNodes
        for (i in 0 until nodes.length) {
            val c = nodes.item(i)
            if (c is Element && c.nodeName == "VerificationParameters") {
                params = c.textContent
                break
            }
        }
        return AdVerification(
            vendor = vendor,
            javaScriptResource = jsResource,
            trackingEvents = events,
            verificationParameters = params
        )
    }

    /**
     * Only direct children are scanned, and node names must match exactly, so a same-named
     * grandchild is never returned.
     */
    fun Element.findChild(tag: String): Element? {
        val nodes = childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && n.nodeName == tag) return n
        }
        return null
    }

    fun Element.getChildrenByName(tag: String): ArrayList<Element> {
        val result = ArrayList<Element>()
        val nodes = childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && n.nodeName == tag) {
                result.add(n)
            }
        }
        return result
    }

    fun Element.getChildTexts(tag: String): ArrayList<String> {
        val result = ArrayList<String>()
        val nodes = childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && n.nodeName == tag) {
                n.textContent?.trim()?.takeIf { it.isNotEmpty() }?.let { result.add(it) }
            }
        }
        return result
    }

    /**
     * The DOM's getAttribute gives an empty string for an absent attribute, so hasAttribute is
     * checked first; a value of only spaces also ends up null.
     */
    fun getTrimmedAttribute(element: Element, name: String): String? {
        if (!element.hasAttribute(name)) return null
        val raw = element.getAttribute(name)
        val trimmed = raw.trim()
        return trimmed.ifEmpty { null }
    }

    fun parseVerifications(element: Element, parseContext: ParseContext): ArrayList<AdVerification> {
        val children = ArrayList<Element>()
        val nodes = element.childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && n.nodeName == "Verification") children.add(n)
        }
        // A Verification that throws is logged and left out, so one malformed entry does not
        // discard the others.
        return children.mapNotNull {
            try { parseVerification(it, parseContext) } catch (e: Exception) { Logger2.e("Failed to parse AdVerification element: ${e.message}", e); null }
        } as ArrayList<AdVerification>
    }

    /**
     * getElementsByTagName returns descendants at every depth in document order, and the
     * parentNode check keeps only direct children, so an earlier nested match cannot win.
     */
    fun findChildText(element: Element, tag: String): String? {
        val list = element.getElementsByTagName(tag)
        for (i in 0 until list.length) {
            val item = list.item(i)
            if (item.parentNode == element && item is Element && item.nodeName == tag) {
                return item.textContent?.trim()?.takeIf { it.isNotEmpty() }
            }
        }
        return null
    }

    fun signedInfinity(raw: Long): Duration {
        return if (raw < 0) {
            -Duration.INFINITE
        } else {
            Duration.INFINITE
        }
    }

    fun saturatedDifference(value1: Long, value2: Long, unit: DurationUnit): Duration {
        val difference = value1 - value2
        // The subtraction overflowed when the result's sign differs from value1 but not from value2
        if ((difference xor value1) and (difference xor value2).inv() < 0L) {
            val milliseconds = DurationUnit.MILLISECONDS
            // In milliseconds or coarser units, a wrapped difference lies beyond Duration's finite
            // range. The wrapped sign is the opposite of the true one, so it is negated: for
            // value1 Long.MAX_VALUE and value2 -1, the difference wraps to Long.MIN_VALUE,
            // signedInfinity gives negative infinity, and the result is positive infinity.
            return if (unit >= milliseconds) {
                -signedInfinity(difference)
            } else {
                // Finer units are split into whole milliseconds plus a remainder so that neither
                // part overflows. With nanoseconds, unitsPerMilli is 1,000,000; for value1
                // Long.MAX_VALUE and value2 -1 this gives 9,223,372,036,854 ms plus 775,808 ns.
                val unitsPerMilli = unit.toTimeUnit().convert(1L, milliseconds.toTimeUnit())
                val millisPart = value1 / unitsPerMilli - value2 / unitsPerMilli
                val unitPart = value1 % unitsPerMilli - value2 % unitsPerMilli
                millisPart.toDuration(milliseconds) + unitPart.toDuration(unit)
            }
        }
        return difference.toDuration(unit)
    }
}
