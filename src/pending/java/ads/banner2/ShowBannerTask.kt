/*
 * Runs one show request. It records the activity, decides whether the existing banner view may be
 * reused, then either shows that view or creates a new one, and always schedules a swap at the
 * end. Reuse needs the config flag and equal snapshots of the requested placement and of the
 * current view's placement; otherwise the old view is destroyed first.
 */
package ads.banner2

import ads.banner2.log.bannerLog
import android.app.Activity
import android.widget.FrameLayout
import app.banner4.BannerConfig
import app.banner4.BannerContainerSnapshot
import java.lang.ref.WeakReference
import java.util.logging.Level

internal class ShowBannerTask(
    private val position: Int,
    private val activity: Activity,
    private val screenName: String,
    private val showRules: BannerConfig,
    private val controller: BannerController
) : Runnable {

    override fun run() {
        val controller = controller
        val activity = activity

        // A weak reference, so the controller does not keep the activity alive on its own.
        controller.activityRef = WeakReference(activity)

        if (controller.bannerView != null) {
            if (!controller.config.isReuseEnabled) {
                if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "Reuse denied: disabled in config")
                BannerController.Companion.destroyBannerView(controller)
            } else {
                val layout = activity.findViewById<FrameLayout>(android.R.id.content)
                val snapshot1 = BannerContainerSnapshot(
                    activityHash = activity.hashCode(),
                    containerHash = layout.hashCode(),
                    bannerHeight = controller.heightPx,
                    bannerPosition = position,
                    bannerVerticalOffset = showRules
                )
                val snapshot2 = controller.bannerView?.let { view ->
                    BannerContainerSnapshot(
                        activityHash = view.context.hashCode(),
                        containerHash = view.container.hashCode(),
                        bannerHeight = view.heightPx,
                        bannerPosition = view.position,
                        bannerVerticalOffset = view.showRules
                    )
                }
                // The view is kept only when both snapshots are equal. Otherwise destroyBannerView
                // runs before the create path below.
                if (snapshot1 == snapshot2) {
                    if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                } else {
                    if (bannerLog.isEnabled) bannerLog.logger.log(Level.CONFIG, "Reuse denied: show rules changed")
                    BannerController.Companion.destroyBannerView(controller)
                }
            }
        }
        // Re-read after the reuse checks, which may have called destroyBannerView. A remaining
        // view is shown for screenName; otherwise a new one is created with this position and
        // these rules.
        if (controller.bannerView != null) {
            controller.showBanner(screenName)
        } else {
            BannerController.Companion.createBannerView(
                controller = controller,
                activity = activity,
                position = position,
                showRules = showRules,
                screenName = screenName
            )
        }

        // Reached on both paths, so every show request ends by scheduling a swap.
        BannerController.Companion.scheduleSwap(controller, activity)
    }
}
