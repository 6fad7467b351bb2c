/*
 * Stores the most recently attempted game level in preferences, overwriting any earlier value, and
 * logs it when ads logging is on.
 */
package app.tracking

import ads.logging.EasyAdsLogger
import ads.prefs.AdsPreferences
import java.util.logging.Level

internal class LevelAttemptTracker(
    val source: AdsPreferences
) : LevelTracker {

    override fun recordLevel(gameLevel: Int) {
        source.gameDataLevelAttemptPreference.set(gameLevel)

        if (EasyAdsLogger.isEnabled) {
            EasyAdsLogger.logger.log(Level.FINE, "Level attempt registered: $gameLevel")
        }
    }
}
