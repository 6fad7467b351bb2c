// Stands in for Compose Material (androidx.compose.material), which the registry does not serve:
// only the members the code calls, drawn with Compose foundation.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/** The theme's colours. */
class Colors(val primary: Color, val surface: Color, val onSurface: Color)

fun lightColors(): Colors = Colors(primary = Color(0xFF6200EE), surface = Color.White, onSurface = Color.Black)

private val LocalColors = staticCompositionLocalOf { lightColors() }

@Composable
fun MaterialTheme(colors: Colors = lightColors(), content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, content = content)
}

/** A plain area of the theme's surface colour. */
@Composable
fun Surface(modifier: Modifier = Modifier, color: Color = LocalColors.current.surface, content: @Composable () -> Unit) {
    Box(modifier.background(color), propagateMinConstraints = true) { content() }
}

/** A tap area that holds its icon centred. */
@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.clickable(onClick = onClick, role = Role.Button), contentAlignment = Alignment.Center) { content() }
}
