/*
 * Wraps composable content in MaterialTheme with Material's default light colors; typography and
 * shapes keep their defaults.
 */
package lanvitec.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
internal fun LanviTecTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = lightColors(),
        content = content
    )
}
