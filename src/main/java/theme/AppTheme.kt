/*
 * Holds the app's fixed colour and text-style values as groups of immutable properties, built once
 * when the object is first accessed. It also has a composable that wraps content in MaterialTheme.
 * That composable passes only content, so Material components keep the surrounding or default
 * Material scheme and typography. The values here reach the UI only where code reads AppTheme's
 * properties directly. Many values repeat across groups as separate properties, so keeping them
 * alike means editing each one.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's colours and text styles.
 */
object AppTheme {
    /**
     * Several roles share one value. onSurface, text, textPrimary, onBackground, primaryText and
     * cardContent are identical, as are textSecondary and secondaryText, icon and
     * onSurfaceVariant, surface and cardBackground, and error and negativeBackground. Each is its
     * own property, so changing one leaves the others as they are.
     */
    val colors = Colors(
        onSurface = Color(0xFF1B1B1F),
        text = Color(0xFF1B1B1F),
        textPrimary = Color(0xFF1B1B1F),
        textSecondary = Color(0xFF5F6368),
        action = Color(0xFF0B5394),
        alert = Color(0xFFB26A00),
        positive = Color(0xFF2E7D32),
        negative = Color(0xFFC62828),
        positiveBackground = Color(0xFFE6F4E7),
        negativeBackground = Color(0xFFFDE7E7),
        error = Color(0xFFFDE7E7),
        neutral = Color(0xFFF1F3F4),
        divider = Color(0xFFDADCE0),
        onBackground = Color(0xFF1B1B1F),
        onSurfaceVariant = Color(0xFF44474E),
        surface = Color(0xFFF7F8FA),
        highlight = Color(0xFF6A1B9A),
        primaryText = Color(0xFF1B1B1F),
        secondaryText = Color(0xFF5F6368),
        cardBackground = Color(0xFFF7F8FA),
        cardContent = Color(0xFF1B1B1F),
        icon = Color(0xFF44474E),
    )

    /**
     * Same value as colors.divider, but a separate property, so the two must be changed together
     * to stay alike.
     */
    val outlines = Outlines(subtle = Color(0xFFDADCE0))

    /** Material-named colours of the order cards. */
    val color = MaterialColors(
        colorOutlineVariant = Color(0xFFC4C7C5),
        colorOnSurface = Color(0xFF1B1B1F),
        colorOnSurfaceVariant = Color(0xFF44474E),
    )

    /**
     * colorPrimary repeats colors.action and extraColors.iconTint.
     */
    val extendedColor = ExtendedColors(colorPrimary = Color(0xFF0B5394), info = Color(0xFF0277BD))

    /**
     * The same pair of values as colors.textPrimary and colors.textSecondary.
     */
    val textColors = TextColors(
        primary = Color(0xFF1B1B1F),
        secondary = Color(0xFF5F6368),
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

    val extraColors = ExtraColors(iconTint = Color(0xFF0B5394))

    /**
     * Sizes are in sp, so they scale with the user's font-size setting. Styles without a
     * fontWeight leave the weight unset, so it comes from any style merged in or from the text
     * default. subhead, titleMedium and subtitle are identical at 16sp Medium.
     */
    val typography = Typography(
        title = TextStyle(fontSize = 20.sp),
        heading = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold),
        headline = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        subhead = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
        titleMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
        titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
        bodyMedium = TextStyle(fontSize = 14.sp),
        subtitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
        body = TextStyle(fontSize = 16.sp),
        caption = TextStyle(fontSize = 12.sp),
        typographyBodySmallEmphasized = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
        typographyBodySmallDefault = TextStyle(fontSize = 12.sp),
    )

    /**
     * These group types are plain classes, not data classes, so they have no copy(). Equality is
     * by reference, so two groups holding the same colours are not equal.
     */
    class Colors(
        val onSurface: Color,
        val text: Color,
        val textPrimary: Color,
        val textSecondary: Color,
        val action: Color,
        val alert: Color,
        val positive: Color,
        val negative: Color,
        val positiveBackground: Color,
        val negativeBackground: Color,
        val error: Color,
        val neutral: Color,
        val divider: Color,
        val onBackground: Color,
        val onSurfaceVariant: Color,
        val surface: Color,
        val highlight: Color,
        val primaryText: Color,
        val secondaryText: Color,
        val cardBackground: Color,
        val cardContent: Color,
        val icon: Color,
    )

    class Outlines(val subtle: Color)

    class ExtraColors(val iconTint: Color)

    class MaterialColors(val colorOutlineVariant: Color, val colorOnSurface: Color, val colorOnSurfaceVariant: Color)

    class ExtendedColors(val colorPrimary: Color, val info: Color)

    class TextColors(val primary: Color, val secondary: Color)

    class StatusColors(
        val error: Color,
        val warning: Color,
        val success: Color,
        val errorIcon: Color,
        val warningIcon: Color,
        val successIcon: Color,
    )

    class Typography(
        val title: TextStyle,
        val heading: TextStyle,
        val headline: TextStyle,
        val subhead: TextStyle,
        val titleMedium: TextStyle,
        val titleSmall: TextStyle,
        val bodyMedium: TextStyle,
        val subtitle: TextStyle,
        val body: TextStyle,
        val caption: TextStyle,
        val typographyBodySmallEmphasized: TextStyle,
        val typographyBodySmallDefault: TextStyle,
    )
}

/** The app's theme around a screen's content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
