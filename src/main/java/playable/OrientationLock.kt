package playable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import app.util.findActivity

/**
 * Locks the screen of [context] to [orientation] (an ActivityInfo constant), then tells
 * [onRelease] that the screen is released to show in it; disposed, the screen's own orientation
 * comes back.
 */
internal class OrientationLock(
    context: Context,
    orientation: Int,
    onRelease: (() -> Unit)?
) : DisposableEffectResult {
    private val activity = context.findActivity()
    private val previous = activity?.requestedOrientation

    init {
        activity?.requestedOrientation = orientation
        onRelease?.invoke()
    }

    override fun dispose() {
        if (previous != null) activity?.requestedOrientation = previous
    }
}
