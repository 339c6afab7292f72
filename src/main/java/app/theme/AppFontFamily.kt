package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The font of the app's dialogs: the platform's sans-serif. */
val AppFontFamily: FontFamily = FontFamily.SansSerif
