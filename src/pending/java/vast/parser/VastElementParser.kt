/*
 * Parses a VAST Icon element from a DOM tree into an Icon2 and offers two small static helpers.
 * The parser collects three lists of resources, an optional IconClicks block and the icon's
 * attributes, trimming text and dropping empty entries. IconViewTracking URLs are both kept on the
 * result and appended as iconView events to the ParseContext's trackingEvents, so each parse call
 * changes the shared context. Through its construct override, the class also supplies an empty
 * LinkedHashSet on every call.
 */
package vast.parser

import app.ads.HtmlResource
import app.ads.Icon2
import app.ads.IFrameResource
import app.ads.IconClickFallbackImage
import app.ads.IconClicks
import app.ads.ParseContext
import app.ads.StaticResource2
import app.ads.TrackingEvent
import app.ads.getChild
import app.ads.getChildText
import app.ads.getChildTexts
import app.ads.getChildrenByName
import app.ads.getTrimmedAttribute
import app.text.StringChecks
import gp.o_2
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import org.w3c.dom.Element

class VastElementParser : o_2 {

    override fun construct(): Any = LinkedHashSet<Any?>()

    companion object {

        // Float.hashCode hashes the float's bit pattern, so 0.0f and -0.0f give different results.
        @JvmStatic
        fun floatHash(f: Float) = f.hashCode()

        /** SHA-1 of [s] as lower-case hex, or an empty string if [s] is not valid. */
        @JvmStatic
        fun sha1Hex(s: String?): String {
            if (StringChecks.isValid(s)) {
                // The input is checked a second time, together with the algorithm name; if either
                // check fails, or SHA-1 is unavailable, bytes is empty and the result is an empty
                // string even for valid input.
                val bytes = if (StringChecks.isValid("SHA-1") && StringChecks.isValid(s)) {
                    try {
                        MessageDigest.getInstance("SHA-1").let {
                            // The bytes come from the platform default charset, so the same
                            // non-ASCII text can hash differently on devices with different
                            // defaults.
                            it.update(s!!.toByteArray(Charset.defaultCharset()))
                            it.digest()
                        }
                    } catch (e: NoSuchAlgorithmException) {
                        ByteArray(0)
                    }
                } else {
                    ByteArray(0)
                }
                // Two hex digits per byte, so a 20-byte SHA-1 digest gives a 40-character string.
                val sb = StringBuilder(bytes.size * 2)
                // Masking with 0xff turns a signed byte such as -1 into 255, printed as ff instead
                // of a sign-extended value.
                bytes.forEach { b -> sb.append(String.format(Locale.US, "%02x", b.toInt() and 0xff)) }
                return sb.toString()
            }
            return ""
        }

        /** Parse an Icon element. */
        @JvmStatic
        fun parseCompanion(element: Element, context: ParseContext): Icon2 {
            // Scans direct children only, in document order, and the name match is case-sensitive.
            // A StaticResource whose trimmed text is missing or empty is dropped, while an empty
            // creativeType becomes null and the resource is kept.
            val staticResources = element.childNodes
                    .let { nodes -> (0 until nodes.length).map { nodes.item(it) } }
                    .filterIsInstance<Element>()
                    .filter { it.nodeName == "StaticResource" }
                    .mapNotNull { staticResource ->
                        val creativeType = if (staticResource.hasAttribute("creativeType"))
                            staticResource.getAttribute("creativeType").trim().takeIf { it.isNotEmpty() }
                        else null
                        val data = staticResource.textContent
                                .takeIf { it != null }?.let { it.trim().takeIf { it.isNotEmpty() } } ?: return@mapNotNull null
                        StaticResource2(creativeType, data)
                    }

            // IFrameResource children are filtered the same way, but they have no creativeType.
            val iFrameResources = element.childNodes
                    .let { nodes -> (0 until nodes.length).map { nodes.item(it) } }
                    .filterIsInstance<Element>()
                    .filter { it.nodeName == "IFrameResource" }
                    .mapNotNull { iFrameResource ->
                        val data = iFrameResource.textContent
                                .takeIf { it != null }?.let { it.trim().takeIf { it.isNotEmpty() } } ?: return@mapNotNull null
                        IFrameResource(data)
                    }

            // HTMLResource is matched exactly, so a child spelled with a different case is
            // ignored.
            val htmlResources = element.childNodes
                    .let { nodes -> (0 until nodes.length).map { nodes.item(it) } }
                    .filterIsInstance<Element>()
                    .filter { it.nodeName == "HTMLResource" }
                    .mapNotNull { htmlResource ->
                        val data = htmlResource.textContent
                                .takeIf { it != null }?.let { it.trim().takeIf { it.isNotEmpty() } } ?: return@mapNotNull null
                        HtmlResource(data)
                    }

            val iconClicks = getChild(element, "IconClicks")?.let { iconClicksEl ->
                val iconClickThroughUrl = getChildText(iconClicksEl, "IconClickThrough")
                val iconClickTrackingUrls = getChildTexts(iconClicksEl, "IconClickTracking")

                val fallbackImages = ArrayList<IconClickFallbackImage>()
                val fallbackImagesEl = getChild(iconClicksEl, "IconClickFallbackImages")
                fallbackImagesEl?.let {
                    getChildrenByName(it, "IconClickFallbackImage").forEach { fallbackImageEl ->
                        val width = fallbackImageEl.getTrimmedAttribute("width")?.toIntOrNull()
                        val height = fallbackImageEl.getTrimmedAttribute("height")?.toIntOrNull()
                        val altText = getChildText(fallbackImageEl, "AltText")
                        val staticResource = getChild(fallbackImageEl, "StaticResource")?.let { staticResource ->
                            val creativeType = if (staticResource.hasAttribute("creativeType"))
                                staticResource.getAttribute("creativeType").trim().takeIf { it.isNotEmpty() }
                            else null
                            val data = staticResource.textContent
                                    .takeIf { it != null }?.let { it.trim().takeIf { it.isNotEmpty() } } ?: return@let null
                            StaticResource2(creativeType, data)
                        }
                        // A fallback image without a usable StaticResource is skipped, even if it
                        // has width, height or AltText.
                        val iconClickFallbackImage = staticResource?.let { IconClickFallbackImage(width, height, altText, it) }
                                ?: return@forEach
                        fallbackImages.add(iconClickFallbackImage)
                    }
                }
                // IconClicks is null when the element is absent, and also when it yields no
                // click-through URL, no tracking URL and no fallback image.
                if (iconClickThroughUrl == null && iconClickTrackingUrls.isEmpty()
                        && fallbackImages.isEmpty()) return@let null
                IconClicks(iconClickTrackingUrls, fallbackImages, iconClickThroughUrl)
            }

            val iconViewTrackingUrls = getChildTexts(element, "IconViewTracking")
            iconViewTrackingUrls.forEach {
                // Each view-tracking URL becomes an iconView TrackingEvent that carries the
                // context's trackingContext, with program and offset left null.
                context.trackingEvents.add(
                        TrackingEvent(
                                event = "iconView",
                                program = null,
                                url = it,
                                offset = null,
                                trackingContext = context.trackingContext)
                )
            }

            // Every attribute is read trimmed, and only width and height are converted to
            // integers, becoming null when they do not parse. The XML attribute pxratio feeds
            // pxRatioAttribute.
            return Icon2(program = element.getTrimmedAttribute("program"),
                    width = element.getTrimmedAttribute("width")?.toIntOrNull(),
                    height = element.getTrimmedAttribute("height")?.toIntOrNull(),
                    xPosition = element.getTrimmedAttribute("xPosition"),
                    yPosition = element.getTrimmedAttribute("yPosition"),
                    duration = element.getTrimmedAttribute("duration"),
                    offset = element.getTrimmedAttribute("offset"),
                    apiFramework = element.getTrimmedAttribute("apiFramework"),
                    pxRatioAttribute = element.getTrimmedAttribute("pxratio"),
                    altTextAttribute = element.getTrimmedAttribute("altText"),
                    hoverTextAttribute = element.getTrimmedAttribute("hoverText"),
                    staticResources = staticResources,
                    iFrameResources = iFrameResources,
                    htmlResources = htmlResources,
                    iconClicks = iconClicks,
                    iconViewTracking = iconViewTrackingUrls
            )
        }
    }
}
