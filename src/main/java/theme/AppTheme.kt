package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * The app's colours and text styles.
 */
object AppTheme {
    val colors = Colors(
        onSurface = Color(0xFF1B1B1F),
        text = Color(0xFF1B1B1F),
    )

    /** Light backgrounds for status banners, and the darker tones of their icons. */
    val statusColors = StatusColors(
        error = Color(0xFFFDE7E7),
        warning = Color(0xFFFFF3DC),
        success = Color(0xFFE6F4E7),
        errorIcon = Color(0xFFC62828),
        warningIcon = Color(0xFFB26A00),
        successIcon = Color(0xFF2E7D32),
    )

    val typography = Typography(
        body = TextStyle(fontSize = 16.sp),
        caption = TextStyle(fontSize = 12.sp),
    )

    class Colors(val onSurface: Color, val text: Color)

    class StatusColors(
        val error: Color,
        val warning: Color,
        val success: Color,
        val errorIcon: Color,
        val warningIcon: Color,
        val successIcon: Color,
    )

    class Typography(val body: TextStyle, val caption: TextStyle)
}
