package effects

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The placeholder fill of content that is still loading: a light band across a grey one. */
@Composable
fun shimmerBrush(): Brush = Brush.linearGradient(listOf(Color(0xFFE0E0E0), Color(0xFFF5F5F5), Color(0xFFE0E0E0)))
