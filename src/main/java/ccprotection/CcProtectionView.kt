package ccprotection

import ads.ccprotection.Config
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.bannerlayout.BannerSize
import kotlin.math.abs

/**
 * The banner's layout: holds the network's banner views and the click-protection overlays over
 * them, and reports the taps it sees on them to the container click listener. It only watches
 * touches and never takes them, so the banner below still gets its click.
 */
class CcProtectionView(context: Context) : FrameLayout(context) {

    /**
     * A size set for banners shown here instead of the standard one; null keeps the standard size.
     */
    var customSize: BannerSize? = null

    private var clickListener: ((Config.ClickType) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    fun setContainerClickListener(listener: ((Config.ClickType) -> Unit)?) {
        clickListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                // A tap: lifted close to where it went down, before a long press.
                val isTap = abs(event.x - downX) <= touchSlop &&
                    abs(event.y - downY) <= touchSlop &&
                    event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()
                if (isTap) {
                    clickListener?.invoke(Config.ClickType.SbeCta)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
