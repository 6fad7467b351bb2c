/*
 * Holds the swap pause flag, the pending timer and the finish function.
 */
package ads.banner2

import app.banner.timers.OneTimeTimer

internal class SwapState(val onFinish: BannerController.SwapFunction) {
    var paused = false

    var timer: OneTimeTimer? = null
}
