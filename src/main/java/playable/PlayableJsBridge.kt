package playable

import android.webkit.JavascriptInterface

/**
 * The object the playable's page script sees as `Android` (called on the WebView's bridge thread):
 * `click()` opens the campaign's store link, `close()` closes the playable.
 */
internal class PlayableJsBridge(override val viewModel: PlayableViewModel) : PlayableEventListener {

    @JavascriptInterface
    fun click() = viewModel.onPlayableClick()

    @JavascriptInterface
    fun close() = viewModel.onCloseClick()
}
