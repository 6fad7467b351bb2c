// More of adpreferences.purposes.ViewStateAction (src/main/java/adpreferences/purposes/): the
// kind that writes the metrics of a metrics.MetricsRepository to an editor, held until the
// repository's metric list and StoredValue.saveTo are open to it (imports: android.content
// .SharedPreferences, metrics.MetricsRepository).
//
//     // invoke, in the when, after kind 0:
//            else -> {
//                val repo = target as MetricsRepository
//                val editor = p1 as SharedPreferences.Editor
//                for (metric in repo.metricList) {
//                    metric.saveTo(editor)
//                }
//                // Metrics by id are written after the list, so if both write the same key the
//                // later write wins.
//                for (metric in repo.metricsById.values) {
//                    metric.saveTo(editor)
//                }
//            }
