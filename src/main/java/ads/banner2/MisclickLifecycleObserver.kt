/*
 * Routes integer activity events to the banner controller. A pause marks the shared misclick state
 * as having been in background and pauses the banner. A resume checks whether the return came soon
 * enough after a click to count as a misclick, clears that state and resumes the banner. Removal
 * destroys the banner view. A pause must come before a resume for a misclick to be reported.
 */
package ads.banner2

import app.banner4.ContainerEvent
import bannerlog.BannerLog
import easybanner.EasyBannerLogger
import java.util.logging.Level

internal class MisclickLifecycleObserver(
    private val controller: BannerController,
) {

    /**
     * События activity с баннером: 102 — resumed, 200 — paused, 202 — удаление баннера.
     */
    operator fun invoke(event: Int) {
        // Any other event code is ignored.
        when (event) {
            102 -> onForeground()
            200 -> onBackground()
            202 -> onRemove()
        }
    }

    private fun onForeground() {
        controller.apply {
            val misclick = misclickState
            val log = BannerLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[MisclickDetector] activity with banner was resumed")
            }

            // A timestamp of 0 gives a huge delta, so no misclick is reported. With a click and a
            // resume 1200 ms later, the delta is 1200, which is under 3000 and counts when enabled
            // and ready are both true.
            val timeDelta = System.currentTimeMillis() - misclick.timestamp
            // Возврат в течение 3 секунд после клика считается мисскликом
            if (misclick.enabled && misclick.ready && timeDelta < 3000L) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[MisclickDetector] misclick detected")
                }
                // The event is sent only if a current cycle exists and that cycle has a banner.
                val cycleId = adCycleController.currentId()
                if (cycleId != null) {
                    adCycleController.cycles[cycleId]?.getBanner()?.setEventListener(
                        ContainerEvent.MisclickEvent(
                            timeDelta
                        )
                    )
                }
            } else if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[MisclickDetector] event sending skipped (clicked=${misclick.enabled}, wasInBackground=${misclick.ready}, delta=${timeDelta})"
                )
            }
            // Clearing all three fields means each click, pause and resume sequence is judged
            // once. A later resume without a new click and pause is skipped.
            misclick.enabled = false
            misclick.ready = false
            misclick.timestamp = 0

            resumeBanner()
        }
    }

    private fun onBackground() {
        val log = BannerLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[MisclickDetector] activity with banner was paused")
        }
        controller.misclickState.ready = true
        controller.pauseBanner()
    }

    private fun onRemove() {
        controller.destroyBannerView()
    }
}
