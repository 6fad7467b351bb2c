package adpreferences.purposes

import android.content.SharedPreferences
import android.view.View
import metrics.MetricsRepository

/**
 * Kind 0 shows or hides the progress bar of an [AdPrefsFragment]; any other kind writes the
 * metrics of a [MetricsRepository] to an editor.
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
            else -> {
                val repo = target as MetricsRepository
                val editor = p1 as SharedPreferences.Editor
                for (metric in repo.metricList) {
                    metric.saveTo(editor)
                }
                // Metrics by id are written after the list, so if both write the same key the
                // later write wins.
                for (metric in repo.metricsById.values) {
                    metric.saveTo(editor)
                }
            }
        }
    }
}
