package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.applovin.mediation.ads.MaxAdView

/** Whether the game screen shows a MAX banner with the stand-in's placeholder, waiting up to [seconds] for it. */
fun GameStart.bannerShown(seconds: Int = 0): Boolean {
    val until = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        settle()
        val shown = views(activity.window.decorView).any { view ->
            view is MaxAdView && view.isShown && views(view).any { it is TextView && it.text == "Banner" }
        }
        if (shown || System.currentTimeMillis() >= until) return shown
    }
}

internal fun views(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
}
