package app.ads

import android.content.Context

/**
 * HTML ad view that wires the given [nativeBridgeCommand] into a [NativeBridge].
 * Must be extended.
 * @param context The context
 * @param html The html markup
 * @param callback The ad view callback
 * @param impressionInterface Interface for handling impression callbacks
 * @param eventTracker The event tracker
 * @param nativeBridgeCommand The command handled by the bridge
 */
abstract class HtmlAdViewBase(
    context: Context?,
    html: String,
    callback: HtmlAdCallback,
    impressionInterface: ImpressionInterface,
    baseUrl: String?,
    nativeBridgeCommand: NativeCommand,
    eventTracker: Reporter,
    listener: Function1<Any?, Unit>?
) : HtmlAdView(
    context, html, callback,
    impressionInterface, baseUrl, eventTracker, listener,
    NativeBridge(
        nativeBridgeCommand,
        com.moloco.sdk.internal.publisher.a_2()
    )
)
