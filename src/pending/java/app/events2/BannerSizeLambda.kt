/*
 * Uses a kind code to choose between two jobs. It either runs the DAO delete adapter over a list
 * of events on an SQLite connection, or it picks a LevelPlay banner size for a view and applies
 * it. holder and argument are untyped and are cast inside invoke. For kind 0 they must be an
 * EventDaoImpl and a list of events; for any other kind, a LevelPlayBannerAdView and a
 * MelveLixBannerMediatorManager. Passing the wrong types throws ClassCastException.
 */
package app.events2

import android.content.res.Resources
import android.view.View
import androidx.sqlite.SQLiteConnection
import app.ads.melvelix.MelveLixBannerMediatorManager
import app.ads.melvelix.MelveLixLogger
import app.events3.EventDbo
import app.util.isTablet
import com.lorrafen.ads.AdSourceType
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import java.util.logging.Level

// Kind 0 deletes a list of events; any other kind sets the banner size once the view is sized.
class BannerSizeLambda(
    private val kind: Int,
    private val holder: Any,
    private val argument: Any,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        // The result is whatever handleMultiple returns; p1 supplies the connection.
        0 -> (holder as EventDaoImpl).deleteAdapter
            .handleMultiple(p1 as SQLiteConnection, argument as List<EventDbo>)

        else -> {
            val view = p1 as View
            val manager = argument as MelveLixBannerMediatorManager
            val context = view.context
            // Tablets get a 728dp adaptive banner (leaderboard as fallback); phones use the
            // adaptive width in dp when enabled for the mediator, otherwise the standard banner.
            val size: LevelPlayAdSize = if (isTablet(context)) {
                LevelPlayAdSize.createAdaptiveAdSize(view.context, 728)
                    ?: LevelPlayAdSize.createCustomSize(728, 90)
            } else {
                val sizeProvider = manager.sizeProvider
                if (sizeProvider.isAdaptiveEnabled(AdSourceType.MEDIATOR)) {
                    val bannerSize = sizeProvider.adaptiveSize()
                    try {
                        // The adaptive width is given in dp; for example, a 1080 px width at
                        // density 3.0 gives 360.
                        LevelPlayAdSize.createAdaptiveAdSize(
                            view.context,
                            (bannerSize.width / Resources.getSystem().displayMetrics.density).toInt(),
                        ) ?: LevelPlayAdSize.BANNER
                    } catch (e: Throwable) {
                        // If building the adaptive size fails for any reason, the standard banner
                        // is used instead.
                        LevelPlayAdSize.BANNER
                    }
                } else {
                    LevelPlayAdSize.BANNER
                }
            }
            val log = MelveLixLogger.instance
            val level = Level.FINE
            // The message is only built when logging is enabled, so no string work happens
            // otherwise.
            if (log.isEnabled) {
                log.logger.log(level, "[MelveLixBannerMediatorManager] LP banner size $size")
            }
            (holder as LevelPlayBannerAdView).setAdSize(size)
        }
    }
}
