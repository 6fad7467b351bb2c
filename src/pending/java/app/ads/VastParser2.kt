/*
 * Parses VAST XML into a VastResponse of inline ads and follows wrapper ads by fetching and
 * parsing their tag URIs recursively. Each level builds a ParseContext holding the depth and two
 * lists, events and verifications, which every nested level shares by reference, so tracking from
 * all levels lands in one place. parseDocument checks the root, sends each Ad to parseAd (which
 * calls parseInLine or parseWrapper) and, for wrappers, records the wrapper's tracking before
 * recursing one level deeper. Inline ads found below a wrapper are merged with that wrapper's data
 * before being returned.
 */
package app.ads

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource

/**
 * Keeps only Element nodes, in document order, so text and comment nodes between tags are skipped.
 */
private fun NodeList.elements(): List<Element> = (0 until length).mapNotNull { item(it) as? Element }

class VastParser2(
    private val fetcher: VastFetcher,
) {
    object ErrorReporter {
        /**
         * Records one error event per distinct combination of depth, URL and code. For example,
         * two Ads at depth 0 failing with code 101 against the same root Error URL add one event,
         * not two.
         */
        fun addError(url: String?, errorCode: Int, context: ParseContext) {
            // Check for existing error with same parameters to avoid duplicates
            val alreadyExists =
                context.events.any { event ->
                    event.type == "error" &&
                        event.sequence == context.depth &&
                        event.url == url &&
                        event.params["VAST_ERROR_CODE"] == errorCode
                }
            if (!alreadyExists) {
                context.events.add(
                    app.ads.TrackingEvent(
                        type = "error",
                        url = url,
                        params = mapOf("VAST_ERROR_CODE" to errorCode),
                        sequence = context.depth,
                    ),
                )
            }
        }
    }

    suspend fun parseVast(xmlString: String): Result<VastResponse> {
        // Starts at depth 0 with empty shared lists. The maximum of 10 caps how many wrapper
        // levels are followed.
        val context =
            ParseContext(
                fetcher = fetcher,
                depth = 0,
                maxWrapperDepth = 10,
                events = ArrayList(),
                verifications = ArrayList(),
            )
        return parseDocument(xmlString, context)
    }

    private suspend fun parseDocument(
        xmlString: String,
        context: ParseContext,
    ): Result<VastResponse> {
        val document: Document =
            try {
                // Each feature is switched off inside runCatching, so a parser that lacks a
                // feature still parses the document instead of failing here.
                DocumentBuilderFactory
                    .newInstance()
                    .apply {
                        isNamespaceAware = true
                        isValidating = false
                        // Ad markup is untrusted: keep external entities and DTDs out where the parser supports it
                        listOf(
                            "http://xml.org/sax/features/external-general-entities",
                            "http://xml.org/sax/features/external-parameter-entities",
                            "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                        ).forEach { feature -> runCatching { setFeature(feature, false) } }
                    }.newDocumentBuilder()
                    .parse(InputSource(StringReader(xmlString)))
                    .apply { documentElement.normalize() }
            } catch (e: Exception) {
                // Any parse exception becomes a failure with code 100, and nothing is added to the
                // shared events.
                Log2.e("Error parsing XML string.", e)
                return Result.failure(ErrorWithCode("Error parsing VAST XML: ${e.message}", 100))
            }

        val vastElement = document.documentElement
        // The qualified node name must be exactly VAST, so a prefixed root such as one with a
        // namespace prefix is rejected with code 101.
        if (vastElement.nodeName != "VAST") {
            return Result.failure(ErrorWithCode("Root element is not VAST.", 101))
        }

        // Version is null when the attribute is missing or blank after trimming.
        val version = if (vastElement.hasAttribute("version")) vastElement.getAttribute("version").trim().takeIf { it.isNotEmpty() } else null
        // getElementsByTagName searches all descendants, so the parent check keeps only Error
        // elements directly under VAST and leaves out those inside InLine or Wrapper.
        val vastErrors = vastElement.getElementsByTagName("Error").elements().filter { it.parentNode == vastElement }.mapNotNull { it.textContent?.trim()?.takeIf(String::isNotEmpty) }
        val adElements = vastElement.childNodes.elements().filter { it.nodeName == "Ad" }

        // A document with no Ad children still succeeds with an empty ad list, after each root
        // Error URL is logged as an error event with code 303.
        if (adElements.isEmpty()) {
            vastErrors.forEach { msg ->
                context.events.add(
                    app.ads.TrackingEvent(
                        type = "error",
                        url = msg,
                        params = mapOf("VAST_ERROR_CODE" to 303),
                        sequence = context.depth,
                    ),
                )
            }
            return Result.success(VastResponse(version, emptyList(), context.events.toList(), context.verifications.toList()))
        }

        val parsedAds = mutableListOf<AdResult>()
        val errors = mutableListOf<Throwable>()
        // One bad Ad does not stop the loop. Its code, or 900 when the failure carries none, is
        // reported against every root Error URL, and the failure is kept for the check after the
        // loop.
        for (adElement in adElements) {
            val parsed = parseAd(adElement, context)
            val failure = parsed.exceptionOrNull()
            if (failure != null) {
                Log2.e("VastParser: Failed to parse an Ad element: ${failure.message}", null)
                val code = (failure as? ErrorBase)?.code ?: 900
                vastErrors.forEach { msg -> ErrorReporter.addError(msg, code, context) }
                errors += failure
                continue
            }
            when (val parsedAd = parsed.getOrThrow()) {
                is AdResult.InlineResult -> parsedAds += parsedAd
                is AdResult.WrapperResult -> {
                    val wrapper = parsedAd.wrapper
                    // depth counts wrapper fetches already made, so a wrapper met at depth 10
                    // fails with 302 before any fetch. That return abandons the whole document,
                    // including ads already parsed at this level.
                    if (context.depth >= context.maxWrapperDepth) {
                        ErrorReporter.addError(wrapper.tagUri, 302, context)
                        return Result.failure(NumberedError("Maximum wrapper depth exceeded.", 302))
                    }

                    // Wrapper impressions, error and verifications go into the shared context here
                    // because parseWrapper does not add them itself, unlike parseInLine.
                    wrapper.impressions.forEach { impression ->
                        context.events.add(
                            app.ads.TrackingEvent(
                                type = "impression",
                                url = impression,
                                sequence = context.depth,
                            ),
                        )
                    }

                    wrapper.error?.let { msg ->
                        context.events.add(
                            app.ads.TrackingEvent(
                                type = "error",
                                url = msg,
                                params = mapOf("VAST_ERROR_CODE" to 300),
                                sequence = context.depth,
                            ),
                        )
                    }

                    context.verifications.addAll(wrapper.verifications)

                    // The wrapper's creative tracking is recorded at this wrapper's depth
                    for (creative in wrapper.creatives) {
                        // Only Linear and Companions creatives contribute tracking here. Each
                        // copied event takes this wrapper's depth in place of its own sequence.
                        if (creative is Creative.Linear) {
                            creative.linear.trackingEvents.forEach { event ->
                                context.events.add(event.copy(sequence = context.depth))
                            }
                        } else if (creative is Creative.Companions) {
                            creative.companions.items.forEach { item ->
                                item.trackingEvents.forEach { event ->
                                    context.events.add(event.copy(sequence = context.depth))
                                }
                            }
                        }
                    }

                    // A failed fetch is reported against the tag URI with the FetchError's code,
                    // or 301 otherwise, and fails the whole parse.
                    val wrapperXml =
                        fetcher.fetch(wrapper.tagUri).getOrElse { e ->
                            ErrorReporter.addError(wrapper.tagUri, (e as? FetchError)?.code ?: 301, context)
                            return Result.failure(e)
                        }

                    // The same events and verifications list objects are handed down, so
                    // everything the nested document records is visible here once it returns.
                    val wrapperContext =
                        ParseContext(
                            fetcher = context.fetcher,
                            depth = context.depth + 1,
                            maxWrapperDepth = context.maxWrapperDepth,
                            events = context.events,
                            verifications = context.verifications,
                        )

                    // Any failure in the nested document, including a depth limit hit further
                    // down, fails this level too. The nested parse only ever puts InlineResult
                    // into its ads, so every ad from below is merged and keeps its own id, not the
                    // wrapper's.
                    val wrapperResponse = parseDocument(wrapperXml, wrapperContext).getOrElse { return Result.failure(it) }
                    wrapperResponse.ads.filterIsInstance<AdResult.InlineResult>().forEach { inline ->
                        parsedAds += AdResult.InlineResult(inline.id, mergeWrapperIntoInLine(inline.inLine, wrapper))
                    }
                }
            }
        }

        // Failure is returned only when no ad succeeded. If at least one did, the individual
        // failures are dropped, but the error events they added remain.
        if (parsedAds.isEmpty() && errors.isNotEmpty()) {
            return Result.failure(errors.first())
        }

        return Result.success(
            VastResponse(
                version = version,
                ads = parsedAds,
                events = context.events.toList(),
                verifications = context.verifications.toList(),
            ),
        )
    }

    private suspend fun parseAd(
        adElement: Element,
        context: ParseContext,
    ): Result<AdResult> {
        val id = VastParser.getTrimmedAttribute(adElement, "id")
        val inline = VastParser.findChild(adElement, "InLine")
        val wrapper = VastParser.findChild(adElement, "Wrapper")
        // InLine is checked first, so an Ad that has both is treated as inline. An Ad with neither
        // fails with code 101.
        return when {
            inline != null -> parseInLine(inline, context).map { AdResult.InlineResult(id, it) }
            wrapper != null -> parseWrapper(wrapper, context).map { AdResult.WrapperResult(id, it) }
            else -> Result.failure(ErrorWithCode("Ad element must contain InLine or Wrapper", 101))
        }
    }

    private suspend fun parseInLine(
        inline: Element,
        context: ParseContext,
    ): Result<VastInLine> {
        val adSystem = VastParser.findChildText(inline, "AdSystem")
        val adTitle = VastParser.findChildText(inline, "AdTitle")
        val description = VastParser.findChildText(inline, "Description")
        val error = VastParser.findChildText(inline, "Error")
        // This error event has no VAST_ERROR_CODE parameter, unlike the error events added for
        // wrappers and for the root.
        error?.let { msg ->
            context.events.add(
                app.ads.TrackingEvent(
                    type = "error",
                    url = msg,
                    sequence = context.depth,
                ),
            )
        }

        val impressions = VastParser.getChildTexts(inline, "Impression")
        impressions.forEach { impression ->
            context.events.add(
                app.ads.TrackingEvent(
                    type = "impression",
                    url = impression,
                    sequence = context.depth,
                ),
            )
        }

        // Creatives is required for inline ads. The error and impression events above are already
        // in the context when this fails, and they stay there.
        val creativesElement = VastParser.findChild(inline, "Creatives") ?: return Result.failure(MissingElementException("Creatives in InLine"))
        val creatives = CreativeParser2.parseCreatives(creativesElement, context).getOrElse { return Result.failure(it) }

        val extensionsElement = VastParser.findChild(inline, "Extensions")
        // Yields an empty result when there is no Extensions element.
        val extensions = extensionsElement?.let { kotlin.jvm.internal.h.c(it, context) }.orEmpty()

        // Verifications come from a direct AdVerifications child and from each Extension, and are
        // stored both in the context and on the returned VastInLine.
        val verifications = mutableListOf<Verification>()
        val topLevelVerifications = VastParser.findChild(inline, "AdVerifications")
        if (topLevelVerifications != null) verifications += VastParser.parseVerifications(topLevelVerifications, context)
        extensionsElement?.let { collectExtensionVerifications(it, verifications, context) }
        context.verifications.addAll(verifications)

        return Result.success(
            VastInLine(adSystem, adTitle, description, error, impressions, creatives, extensions, verifications, com.google.ads.mediation.unity.b_2.a(inline)),
        )
    }

    private suspend fun parseWrapper(
        wrapper: Element,
        context: ParseContext,
    ): Result<WrapperAd> {
        val adSystem = VastParser.findChildText(wrapper, "AdSystem")
        val error = VastParser.findChildText(wrapper, "Error")
        val impressions = VastParser.getChildTexts(wrapper, "Impression")
        val tagUri =
            VastParser.findChildText(wrapper, "VASTAdTagURI")
                ?: return Result.failure(MissingElementException("VASTAdTagURI in Wrapper"))

        // Creatives is optional in a wrapper, so an absent element gives an empty list. A present
        // element that fails to parse still fails the wrapper.
        val creativesElement = VastParser.findChild(wrapper, "Creatives")
        val creatives =
            (creativesElement?.let { CreativeParser2.parseCreatives(it, context) } ?: Result.success(emptyList()))
                .getOrElse { return Result.failure(it) }

        val extensionsElement = VastParser.findChild(wrapper, "Extensions")
        val extensions = extensionsElement?.let { kotlin.jvm.internal.h.c(it, context) }.orEmpty()

        val verifications = mutableListOf<Verification>()
        val topLevelVerifications = VastParser.findChild(wrapper, "AdVerifications")
        if (topLevelVerifications != null) verifications += VastParser.parseVerifications(topLevelVerifications, context)
        extensionsElement?.let { collectExtensionVerifications(it, verifications, context) }

        return Result.success(
            WrapperAd(adSystem, error, impressions, creatives, extensions, tagUri, verifications, com.google.ads.mediation.unity.b_2.a(wrapper)),
        )
    }

    private fun collectExtensionVerifications(
        extensions: Element,
        verifications: MutableList<Verification>,
        context: ParseContext,
    ) {
        // Only the first AdVerifications element directly inside each Extension is read, and later
        // ones in the same Extension are ignored.
        VastParser.getChildrenByName(extensions, "Extension").forEach { extension ->
            extension.childNodes
                .elements()
                .firstOrNull { it.nodeName == "AdVerifications" }
                ?.let { verifications += VastParser.parseVerifications(it, context) }
        }
    }

    /**
     * The inline's own scalar fields and creatives are kept as they are. Impressions, extensions,
     * verifications and trackers get the wrapper's entries appended after the inline's, so a chain
     * of wrappers accumulates its lists level by level as the recursion unwinds.
     */
    private fun mergeWrapperIntoInLine(
        inLine: VastInLine,
        wrapper: WrapperAd,
    ) = VastInLine(
        adSystem = inLine.adSystem,
        adTitle = inLine.adTitle,
        description = inLine.description,
        error = inLine.error,
        impressions = inLine.impressions + wrapper.impressions,
        creatives = inLine.creatives,
        extensions = inLine.extensions + wrapper.extensions,
        verifications = inLine.verifications + wrapper.verifications,
        trackers = inLine.trackers + wrapper.trackers,
    )
}
