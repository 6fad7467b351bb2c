/*
 * An empty class whose only content is a Compose StabilityInferred annotation with parameters set
 * to 1.
 */
package app.compose.stability

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ComposeStabilityMarker
