/*
 * Collects the cache controller's events for as long as that flow runs. For each event, it
 * overlays a 44dp clickable button at the top-end corner of the current ad activity, and the
 * button calls onCloseButtonClick. The button's margins follow the window insets, and the cached
 * ad's listener is then swapped for the empty one.
 */
package ads.interstitial.cycle

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.ads.utils.ActionClickListener
import app.ads.utils.ClickOnAttachListener
import app.ads.utils.ClickResetOnDetachListener
import app.ads.utils.DisplayUtils
import app.ads.utils.InsetsMarginListener
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.controller.interstitial.InterstitialEventListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InterstitialElveRen.collectConfig() {
    // on every cache event, adds a button on top of the current ad activity
    cacheController.events.collect {
        // Views are created and attached here, so this work runs on the main thread.
        withContext(Dispatchers.Main) {
            //these buttons should only shown on activity ads
            val activity = appContext.currentActivity()
            // If there is no current activity, or it is not an ad activity, this event is skipped
            // and nothing is added.
            activity ?: return@withContext
            if (!AdActivities.isAdActivity(activity)) return@withContext

            val clickAction = { onCloseButtonClick() }
            val cornerMargin = DisplayUtils.dpToPx(6)

            val layoutParams = FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(44),
                    DisplayUtils.dpToPx(44),
                    Gravity.TOP or Gravity.END
            ).apply {
                setMargins(cornerMargin, cornerMargin, cornerMargin, cornerMargin)
            }

            val button = FrameLayout(activity).apply {
                setLayoutParams(layoutParams)
                setClickable(true)
                // If the button is attached now, its click works at once and is reset on detach;
                // if not, its click is cleared now and installed later by the attach listener.
                if (isAttachedToWindow) {
                    setOnClickListener(ActionClickListener(
                            action = clickAction
                    ))
                } else {
                    addOnAttachStateChangeListener(
                            ClickOnAttachListener(
                                    view = this,
                                    action = clickAction
                            )
                    )
                }
                if (!isAttachedToWindow) {
                    setOnClickListener(null)
                } else  {
                    this.addOnAttachStateChangeListener(ClickResetOnDetachListener(this))
                }
            }.apply {
                addView(ImageView(activity).apply {
                    // button icon
                    setImageResource(2131231272)
                    setLayoutParams(FrameLayout.LayoutParams(
                            DisplayUtils.dpToPx(36),
                            DisplayUtils.dpToPx(36),
                            Gravity.CENTER
                    ))
                })
            }

            // If the content view is missing, no button is added, but the insets listener is still
            // installed on the unattached view.
            activity.findViewById<ViewGroup?>(android.R.id.content)?.addView(button)
            ViewCompat.setOnApplyWindowInsetsListener(button, InsetsMarginListener(button, layoutParams, cornerMargin))
            // Requests insets right away so that the margin listener adjusts the corner margin
            // before the first layout.
            ViewCompat.requestApplyInsets(button)
            cachedAd?.setListener(InterstitialEventListeners.EMPTY)
        }

    }
}
