/*
 * Turns a VAST Creative DOM element into a VastCreative model, and parseCreatives applies that to
 * each direct Creative child of a parent element. parseCreative first gathers the fields every
 * kind shares (id, ad id, sequence, UniversalAdId entries, CreativeExtensions), then looks for a
 * Linear child and then a CompanionAds child, returning the first kind it finds. Nested parts go
 * to the VastParser lookup helpers, TrackingEventsParser, MediaFileParser2 and VastElementParser,
 * and the same ParseContext is passed through to them. Failures in single UniversalAdId,
 * MediaFile, Icon and Creative elements are logged through Log2 and dropped, so the rest of the
 * document still parses.
 */
package app.ads

import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import vast.parser.VastElementParser

/**
 * Holds no state of its own; each call works only on the element and context it is given.
 */
object CreativeParser2 {

    // Collects the nodes of a NodeList into a list.
    private fun NodeList.asList(): List<Node> = (0 until length).map { item(it) }

    /**
     * Returns null when the element has neither a Linear nor a CompanionAds child. Exceptions not
     * caught inside propagate to the caller, and parseCreatives logs them and skips that creative.
     */
    fun parseCreative(element: Element, context: ParseContext): VastCreative? {
        val id = VastParser.getTrimmedAttribute(element, "id")
        // Asks for "AdID" first and uses "adId" only if that gives null, because DOM attribute
        // names are case-sensitive.
        val adId = VastParser.getTrimmedAttribute(element, "AdID") ?: VastParser.getTrimmedAttribute(element, "adId")
        // A non-numeric sequence such as "2a" or "1.5" becomes null rather than failing, while "3"
        // gives 3.
        val sequence = VastParser.getTrimmedAttribute(element, "sequence")?.let { it.toIntOrNull() }

        // Takes only direct children whose nodeName is exactly UniversalAdId, not deeper
        // descendants.
        val universalAdIdEls = element.childNodes.asList().filterIsInstance<Element>().filter { it.nodeName == "UniversalAdId" }
        val universalAdIds = universalAdIdEls.mapNotNull {
            try {
                // hasAttribute is checked because DOM getAttribute returns an empty string for a
                // missing attribute. A blank value like "  " also becomes null after trim, and an
                // entry is kept even when both registry and value are null.
                val registry = if (it.hasAttribute("idRegistry")) it.getAttribute("idRegistry").trim().ifEmpty { null } else null
                // textContent joins all descendant text, so an element holding only whitespace
                // yields a null value.
                val value = it.textContent?.trim()?.ifEmpty { null }
                UniversalAdId2(registry, value)
            } catch (e: Exception) {
                Log2.e("Failed to parse UniversalAdId element: ${e.message}", e)
                null
            }
        }

        val creativeExtensionsEl = VastParser.findChild(element, "CreativeExtensions")
        val creativeExtensions = if (creativeExtensionsEl != null) {
            val extensionEls = VastParser.getChildrenByName(creativeExtensionsEl, "CreativeExtension")
            // Each extension keeps at most the one UniversalAdId that findChild returns. This
            // block has no try/catch, so an exception here propagates out of parseCreative.
            extensionEls.map { extEl ->
                val type = VastParser.getTrimmedAttribute(extEl, "type")
                val universalAdIdEl = VastParser.findChild(extEl, "UniversalAdId")
                val universalAdId = if (universalAdIdEl != null) {
                    val registry = if (universalAdIdEl.hasAttribute("idRegistry")) universalAdIdEl.getAttribute("idRegistry").trim().ifEmpty { null } else null
                    val value = universalAdIdEl.textContent?.trim()?.ifEmpty { null }
                    UniversalAdId2(registry, value)
                } else null
                CreativeExtension(type, universalAdId)
            }
        } else emptyList()

        // Parse based on creative type
        val linearEl = VastParser.findChild(element, "Linear")
        // Linear is checked before CompanionAds, so a Creative that has both comes back as a
        // LinearCreative and its companions are not read.
        if (linearEl != null) {
            val duration = VastParser.findChildText(linearEl, "Duration")
            val trackingEventsEl = VastParser.findChild(linearEl, "TrackingEvents")
            // A missing TrackingEvents element gives an empty list, never null.
            val trackingEvents = trackingEventsEl?.let { TrackingEventsParser.parse(it, context) } ?: emptyList()
            val videoClicksEl = VastParser.findChild(linearEl, "VideoClicks")
            val videoClicks = videoClicksEl?.let {
                val ct = VastParser.findChildText(it, "ClickThrough")
                val ctTracking = VastParser.getChildTexts(it, "ClickTracking")
                // Stays null unless there is a ClickThrough or at least one ClickTracking URL, so
                // an empty VideoClicks element yields null.
                if (ct != null || ctTracking.isNotEmpty()) VideoClicks(ct, ctTracking) else null
            }
            val mediaFilesEl = VastParser.findChild(linearEl, "MediaFiles")
            val mediaFiles = mediaFilesEl?.let {
                // A MediaFile that throws is logged and skipped, so three MediaFile elements with
                // one failure leave two entries.
                val mediaFileEls = it.childNodes.asList().filterIsInstance<Element>().filter { el -> el.nodeName == "MediaFile" }
                mediaFileEls.mapNotNull {
                    try {
                        MediaFileParser2.parse(it)
                    } catch (e: Exception) {
                        Log2.e("Failed to parse MediaFile element: ${e.message}", e)
                        null
                    }
                }
            } ?: emptyList()
            val iconsEl = VastParser.findChild(linearEl, "Icons")
            val icons = iconsEl?.let {
                val iconEls = VastParser.getChildrenByName(it, "Icon")
                iconEls.mapNotNull {
                    try {
                        // Each Icon element goes to VastElementParser.parseCompanion, and a thrown
                        // exception drops only that icon.
                        VastElementParser.parseCompanion(it, context)
                    } catch (e: Exception) {
                        Log2.e("Failed to parse Icon element: ${e.message}", e)
                        null
                    }
                }
            } ?: emptyList()
            val linear = Linear2(duration, trackingEvents, videoClicks, mediaFiles, icons)
            return VastCreative.LinearCreative(id, adId, sequence, universalAdIds, linear, creativeExtensions)
        }

        val companionAdsEl = VastParser.findChild(element, "CompanionAds")
        if (companionAdsEl != null) {
            // Kept as the raw trimmed string or null; it is not turned into a flag here.
            val required = VastParser.getTrimmedAttribute(companionAdsEl, "required")
            val companionEls = VastParser.getChildrenByName(companionAdsEl, "Companion")
            val companions = companionEls.mapNotNull { compEl ->
                val staticResources = compEl.childNodes.asList().filterIsInstance<Element>().filter { it.nodeName == "StaticResource" }.mapNotNull {
                    val ct = if (it.hasAttribute("creativeType")) it.getAttribute("creativeType").trim().ifEmpty { null } else null
                    // A StaticResource without text is skipped through the labelled return, while
                    // a missing creativeType only leaves ct null.
                    val uri = it.textContent?.trim()?.ifEmpty { null } ?: return@mapNotNull null
                    StaticResource2(ct, uri)
                }
                val iframeResources = compEl.childNodes.asList().filterIsInstance<Element>().filter { it.nodeName == "IFrameResource" }.mapNotNull {
                    it.textContent?.trim()?.ifEmpty { null }?.let { uri -> IFrameResource(uri) }
                }
                val htmlResources = compEl.childNodes.asList().filterIsInstance<Element>().filter { it.nodeName == "HTMLResource" }.mapNotNull {
                    it.textContent?.trim()?.ifEmpty { null }?.let { cdata -> HtmlResource(cdata) }
                }
                val trackingEventsEl = VastParser.findChild(compEl, "TrackingEvents")
                val trackingEvents = trackingEventsEl?.let { TrackingEventsParser.parse(it, context) } ?: emptyList()
                val companionClickThrough = VastParser.findChildText(compEl, "CompanionClickThrough")
                val companionClickTracking = VastParser.getChildTexts(compEl, "CompanionClickTracking")
                // A companion without any static, iframe or HTML resource is left out even if it
                // has click or tracking data. Size attributes such as "300px" parse to null
                // through toIntOrNull.
                if (staticResources.isEmpty() && iframeResources.isEmpty() && htmlResources.isEmpty()) null
                else Companion2(
                    id = VastParser.getTrimmedAttribute(compEl, "id"),
                    width = VastParser.getTrimmedAttribute(compEl, "width")?.let { it.toIntOrNull() },
                    height = VastParser.getTrimmedAttribute(compEl, "height")?.let { it.toIntOrNull() },
                    assetWidth = VastParser.getTrimmedAttribute(compEl, "assetWidth")?.let { it.toIntOrNull() },
                    assetHeight = VastParser.getTrimmedAttribute(compEl, "assetHeight")?.let { it.toIntOrNull() },
                    expandedWidth = VastParser.getTrimmedAttribute(compEl, "expandedWidth")?.let { it.toIntOrNull() },
                    expandedHeight = VastParser.getTrimmedAttribute(compEl, "expandedHeight")?.let { it.toIntOrNull() },
                    apiFramework = VastParser.getTrimmedAttribute(compEl, "apiFramework"),
                    adSlotID = VastParser.getTrimmedAttribute(compEl, "adSlotID"),
                    pxratio = VastParser.getTrimmedAttribute(compEl, "pxratio"),
                    altText = VastParser.findChildText(compEl, "AltText"),
                    adParameters = VastParser.findChildText(compEl, "AdParameters"),
                    staticResources = staticResources,
                    iframeResources = iframeResources,
                    htmlResources = htmlResources,
                    trackingEvents = trackingEvents,
                    clickThrough = companionClickThrough,
                    clickTracking = companionClickTracking,
                    null
                )
            }
            // The companion list may be empty, and a CompanionCreative is still returned in that
            // case.
            val companionAds = CompanionAds(required, companions)
            return VastCreative.CompanionCreative(id, adId, sequence, universalAdIds, companionAds, creativeExtensions)
        }

        // NonLinear creatives are not parsed.
        val nonLinearAdsEl = VastParser.findChild(element, "NonLinearAds")
        // A Creative with only NonLinearAds, or with none of the three kinds, yields null, which
        // parseCreatives filters out.
        if (nonLinearAdsEl != null) {
            return null
        }
        return null
    }

    /**
     * Keeps document order and leaves out any Creative that throws or yields null, so the list can
     * be shorter than the number of Creative elements or empty.
     */
    fun parseCreatives(element: Element, context: ParseContext): List<VastCreative> {
        val creativeEls = element.childNodes.asList().filterIsInstance<Element>().filter { it.nodeName == "Creative" }
        return creativeEls.mapNotNull {
            try {
                parseCreative(it, context)
            } catch (e: Exception) {
                Log2.e("Failed to parse Creative element: ${e.message}", e)
                null
            }
        }
    }
}
