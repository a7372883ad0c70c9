/*
 * Holds fixed text styles as properties of one object. Each style carries its own colour, so a
 * Text that uses one unchanged gets that colour, and callers change it with copy, as ExpiredScreen
 * does.
 */
package com.selrario.core.designsystem.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles for a 10-foot UI: sizes read from across a room.
 */
object SelraRioTypography {
    /**
     * Sizes are in sp, so they grow with the user's font scale setting.
     */
    val displayLarge = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 56.sp, color = TextPrimary)
    val displayMedium = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, lineHeight = 44.sp, color = TextPrimary)
    val headlineLarge = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.SemiBold, lineHeight = 38.sp, color = TextPrimary)
    val headlineMedium = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.SemiBold, lineHeight = 32.sp, color = TextPrimary)
    val headlineSmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 28.sp, color = TextPrimary)
    /**
     * Used for the username and date on the Expired screen and for the loading message.
     */
    val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp, color = TextPrimary)
    val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp, color = TextPrimary)
    /**
     * The small and metadata styles default to the secondary or tertiary text colours instead of
     * TextPrimary.
     */
    val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp, color = TextSecondary)
    val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp, color = TextPrimary)
    val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp, color = TextPrimary)
    val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, lineHeight = 14.sp, color = TextSecondary)
    /**
     * brandTitle and brandSubtitle share size and letter spacing and differ only in weight;
     * neither sets a lineHeight, so the default applies.
     */
    val brandTitle = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp, color = TextPrimary)
    val brandSubtitle = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Light, letterSpacing = 2.sp, color = TextPrimary)
    val metadata = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp, color = TextTertiary)
}
