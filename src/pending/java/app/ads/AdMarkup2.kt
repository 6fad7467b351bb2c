/*
 * Parses an ad response JSON into an AdMarkup2 in one top-to-bottom pass. Each element of the
 * renderables array becomes a Renderable, kept in array order, with optional countdown, video,
 * call-to-action and HTML settings. The top-level config becomes one AdMarkupConfig. Optional keys
 * fall back to the defaults written inline, so an absent key and an explicit default behave alike.
 * Each parse builds fresh lists and maps, and nothing is kept between calls.
 */
package app.ads

import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

data class AdMarkup2(
    val renderables: ArrayList<Renderable>,
    val admConfig: AdMarkupConfig
) {

    /**
     * Overrides the data-class default so the printed name reads AdMarkup rather than AdMarkup2.
     */
    override fun toString(): String = "AdMarkup(renderables=$renderables, admConfig=$admConfig)"

    object Parser {

        /**
         * Required keys are read with get* and throw JSONException when absent: renderables, each
         * renderable's config, adm and markup_type, and the top-level config, auction_id,
         * info_icon and its image_url.
         */
        fun parse(originalJson: JSONObject): AdMarkup2 {
            val renderables = ArrayList<Renderable>()
            val renderablesJson = originalJson.getJSONArray("renderables")
            for (renderableIndex in 0 until renderablesJson.length()) {
                val renderableObject2 = renderablesJson.getJSONObject(renderableIndex)
                val renderableConfig = renderableObject2.getJSONObject("config")

                // optJSONArray yields null when event_trackers is absent or not an array, and that
                // null is passed straight to parseEventTrackers.
                val trackers = renderableConfig.optJSONArray("event_trackers")
                    .let(AdMarkupConfig.EventTrackerParser::parseEventTrackers)

                val extJson = renderableObject2.optJSONObject("ext")
                // LinkedHashMap keeps ext keys in iterator order. Values are stored raw, so nested
                // objects stay JSONObject and JSON nulls stay JSONObject.NULL.
                val ext: MutableMap<String, Any?> = LinkedHashMap()
                extJson?.keys()?.let {
                    while (it.hasNext()) {
                        val key: String = it.next()
                        val value: Any = extJson.get(key)
                        ext[key] = value
                    }
                }

                val adm = renderableObject2.getString("adm")
                val markupType = renderableObject2.getString("markup_type")

                // Defaults to -1 when auto_advance_time is absent.
                val autoAdvanceDelay = renderableConfig.optLong("auto_advance_time", -1L)

                val countdownObject = renderableConfig.optJSONObject("countdown")
                // A Countdown exists only when a countdown object is present; inside it, duration
                // defaults to 30 and delay to 0.
                val countdown = countdownObject?.run {
                    Countdown(
                        duration = optLong("duration", 30L),
                        delay = optLong("delay", 0L)
                    )
                }

                val videoObject = renderableConfig.optJSONObject("vast")
                // vastConfig stays null unless a vast object is present. Clickthrough, end card
                // display and endcard_optional default to true, and the end card safe-area value
                // defaults to 0.
                val vastConfig = videoObject?.run {
                    VastConfig(
                        clickthroughEnabled = optBoolean("video_clickthrough_enabled", true),
                        postBanner = optJSONObject("endcard_countdown")?.run {
                            Countdown(
                                duration = optLong("duration", 30L),
                                delay = optLong("delay", 0L)
                            )
                        },
                        showEndcard = optBoolean("show_endcard", true),
                        cta = optJSONObject("cta")?.run {
                            val clickCTAs = ArrayList<String>()
                            val jsonArray = optJSONArray("click")
                            jsonArray?.let {
                                for (index in 0 until it.length()) {
                                    // Blank entries are skipped, so ["a", " ", "b"] yields [a, b].
                                    val str = it.optString(index)?.takeIf { s -> s.isNotBlank() }
                                    str?.let { s -> clickCTAs.add(s) }
                                }
                            }

                            CtaConfig(
                                dialogConfig = optJSONObject("app_install_button")?.run {
                                    AppInstallButton(
                                        adTitle = optString("title").takeIf { it != "null" } ?: "",
                                        thumbnailURL = optString("icon").takeIf { it.isNotBlank() && it != "null" }?.let { URL(it) },
                                        buttonText = optString("button_text", "Get").takeIf { it != "null" } ?: "Get"
                                    )
                                },
                                htmlCtaDialog = optString("button_html").takeIf { it.isNotBlank() && it != "null" },
                                showOnEndcard = optBoolean("show_on_endcard", false),
                                clickCTAs = clickCTAs
                            )
                        },
                        endcardIgnoreSafeArea = optInt("endcard_ignore_safe_area", 0),
                        endcardOptional = optBoolean("endcard_optional", true)
                    )
                }

                val htmlObject = renderableConfig.optJSONObject("html")
                val htmlConfig = htmlObject?.run {
                    // A blank or malformed base_url gives a null baseUrl. The malformed case is
                    // logged rather than thrown.
                    val baseUrl: URL? = try {
                        val strUrl = optString("base_url")
                        if (strUrl.isBlank()) null else URL(strUrl)
                    } catch (ex: MalformedURLException) {
                        Logger2.debug("Unable to create baseUrl.", ex)
                        null
                    }
                    val scriptsArray = optJSONArray("scripts")
                    val scriptsList = ArrayList<String>()

                    scriptsArray?.let {
                        for (j in 0 until it.length()) {
                            // Unlike the click list, script entries are added without a blank
                            // check.
                            val scriptStr = it.optString(j)
                            scriptsList.add(scriptStr)
                        }
                    }
                    HtmlConfig(
                        baseUrl = baseUrl,
                        scripts = scriptsList,
                        strictMraidOpen = optBoolean("strict_mraid_open", false)
                    )
                }

                val ignoreSafeAreaValue = renderableConfig.optInt("ignore_safe_area", 0)
                val dedupeClicks = renderableConfig.optBoolean("dedupe_clicks", true)
                val resetUserClickDetector = renderableConfig.optBoolean("reset_user_click_detector_after_click", false)
                val optional = renderableConfig.optBoolean("optional", false)
                // A fit_type that is present but unrecognised maps to FILL. Only an absent key
                // uses Renderable.DEFAULT_FIT.
                val fitType = if (renderableConfig.has("fit_type")) {
                    val fitTypeName = renderableConfig.getString("fit_type")
                    Renderable.FitType.values().firstOrNull {
                        it.value == fitTypeName
                    } ?: Renderable.FitType.FILL
                } else {
                    Renderable.DEFAULT_FIT
                }

                // A JSON null height counts as no height, because getInt would throw on it.
                val renderableHeight: Int? = if (renderableConfig.has("height") && renderableConfig.isNull("height").not()) {
                    renderableConfig.getInt("height")
                } else {
                    null
                }
                // Same rule as height.
                val renderableWidth: Int? = if (renderableConfig.has("width") && renderableConfig.isNull("width").not()) {
                    renderableConfig.getInt("width")
                } else {
                    null
                }

                renderables.add(
                    Renderable(
                        adm = adm,
                        markupType = markupType,
                        ext = ext,
                        autoAdvanceDelay = autoAdvanceDelay,
                        countdown = countdown,
                        eventTrackers = trackers,
                        vastConfig = vastConfig,
                        htmlConfig = htmlConfig,
                        ignoreSafeArea = ignoreSafeAreaValue,
                        dedupeClicks = dedupeClicks,
                        resetDetectorAfterClick = resetUserClickDetector,
                        optional = optional,
                        fitType = fitType,
                        height = renderableHeight,
                        width = renderableWidth
                    )
                )
            }

            // The ad-wide config is read only after every renderable has parsed, so a bad
            // renderable fails the call before these keys are checked.
            val adMarkupConfigObj = originalJson.getJSONObject("config")
            val auctionId = originalJson.getString("auction_id")
            val trackers = adMarkupConfigObj.optJSONArray("event_trackers")
                .let(AdMarkupConfig.EventTrackerParser::parseEventTrackers)

            val infoIcon = adMarkupConfigObj.getJSONObject("info_icon")
            // clickthrough_url falls back to a fixed opt-out address when absent, while image_url
            // is required.
            val clickthroughUrl = infoIcon.optString("clickthrough_url", "https://docs.chartboost.com/opt-out")
            val infoIconImageUrl = infoIcon.getString("image_url")

            val topLeftButtonGroup = ButtonGroup.parse(adMarkupConfigObj.optJSONObject("top_left_button_group"))
            val topRightButtonGroup = ButtonGroup.parse(adMarkupConfigObj.optJSONObject("top_right_button_group"))

            // expiration defaults to 60 * 60 = 3600, reward_duration to -1 and load_timeout to 30.
            val ttl = adMarkupConfigObj.optInt("expiration", 60 * 60)
            val rewardDuration = adMarkupConfigObj.optInt("reward_duration", -1)
            val clickBrowser = adMarkupConfigObj.optInt("click_browser", 0)
            val resolveRedirections = adMarkupConfigObj.optBoolean("resolve_redirections", true)
            val defaultMuted = adMarkupConfigObj.optBoolean("default_muted", false)
            val loadTimeout = adMarkupConfigObj.optInt("load_timeout", 30)

            // Arguments are positional, so their order must track the AdMarkupConfig constructor.
            val admConfig = AdMarkupConfig(
                auctionId,
                InfoIconModel(clickthroughUrl, infoIconImageUrl),
                topLeftButtonGroup,
                topRightButtonGroup,
                ttl,
                rewardDuration,
                clickBrowser,
                resolveRedirections,
                trackers,
                defaultMuted,
                loadTimeout
            )

            return AdMarkup2(renderables, admConfig)
        }
    }
}
