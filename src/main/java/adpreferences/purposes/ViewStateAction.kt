package adpreferences.purposes

import android.view.View

/**
 * Kind 0 shows or hides the progress bar of an [AdPrefsFragment]; the other kind (the metrics'
 * writer) is held in ViewStateAction.2.kt.
 */
internal class ViewStateAction(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 requires an AdPrefsFragment target and a Boolean value, or the casts
                // throw.
                val binding = (target as AdPrefsFragment).binding
                binding.progressBar.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
