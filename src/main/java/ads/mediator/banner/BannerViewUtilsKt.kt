package ads.mediator.banner

import mediatorlog.MediatorLog
import java.util.logging.Level

/**
 * Detaches the listeners of [banner] and resets its loaded flag
 */
internal fun clearBanner(banner: BannerAdView) {
    if (MediatorLog.isEnabled) {
        MediatorLog.logger.log(Level.FINE, "${banner.tag} clear banner")
    }
    // The view is only detached from its listeners and marked not loaded. It is not destroyed, so
    // the pool can reuse it.
    banner.setListener(null)
    banner.setRevenueListener(null)
    banner.loaded.set(false)
}
