/*
 * Shows the click URL from the launching intent in a WebView. With the popup extra set, the
 * browser theme is skipped, the view fills the bottom half of the display, and touching outside
 * does not finish the activity. Otherwise the view is full screen with the browser theme.
 */
package com.lorrafen.ads.safety.easyad

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.ads.AdThemes
import com.lorrafen.utils.DisplayUtils

internal class EasyAdBrowserActivity : AppCompatActivity() {

    companion object {
        private const val KEY_IS_POPUP = "KEY_IS_POPUP"
        const val KEY_CLICK_URL = "KEY_CLICK_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate because it decides whether the browser theme is applied.
        val isPopupWindow = intent.getBooleanExtra(KEY_IS_POPUP, false)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        if (!isPopupWindow) {
            setTheme(AdThemes.easyAdBrowser)
        }
        super.onCreate(savedInstanceState)

        val webView = WebView(this).apply {
            // A plain WebViewClient keeps followed links inside this WebView.
            webViewClient = WebViewClient()
        }
        if (isPopupWindow) {
            val display = DisplayUtils.getDisplaySize(this)
            // Half the display height, for example 1920 becomes 960; when DisplayUtils returns
            // null, the view fills the parent instead.
            val height = display?.let { it.y / 2 } ?: FrameLayout.LayoutParams.MATCH_PARENT
            webView.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM)
        }

        setContentView(webView)
        setFinishOnTouchOutside(!isPopupWindow)

        // A missing extra becomes an empty string, not null.
        val url = intent.getStringExtra(KEY_CLICK_URL).orEmpty()
        webView.loadUrl(url)
    }
}
