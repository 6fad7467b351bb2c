/*
 * Maps the context's current configuration orientation to a PlayableOrientation value.
 */
package app.display

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT

internal class ScreenOrientation(private val context: Context) {

    fun currentOrientation(): PlayableOrientation {
        // Any value other than landscape or portrait, such as undefined, falls back to PORTRAIT.
        return when (context.resources.configuration.orientation) {
            ORIENTATION_LANDSCAPE -> PlayableOrientation.LANDSCAPE
            ORIENTATION_PORTRAIT -> PlayableOrientation.PORTRAIT
            else -> PlayableOrientation.PORTRAIT
        }
    }
}
