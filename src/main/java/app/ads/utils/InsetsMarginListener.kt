/*
 * Keeps a container below the system bars. Each time window insets are applied, its top margin is
 * set to the bars' top inset plus a fixed offset.
 */
package app.ads.utils

import ads.logging.AdsLogger
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.util.logging.Level

class InsetsMarginListener(
    val container: FrameLayout,
    val layoutParams: FrameLayout.LayoutParams,
    val topOffset: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val log = AdsLogger.log
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "InterstitialCloseButtonWatcher insets: $systemBars")
        }

        // Example: a 63 px status bar with a topOffset of 16 gives a topMargin of 79.
        layoutParams.topMargin = systemBars.top + topOffset
        // Setting the same params instance again makes the view request a new layout, so the new
        // margin takes effect.
        container.setLayoutParams(layoutParams)

        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
