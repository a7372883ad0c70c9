package com.selrario.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Semantic color palette; every slot defaults to the matching base color token.
 */
data class SelraRioColors(
    // Brand colors
    val brandBlue: Color = BrandBlue,
    val brandPurple: Color = BrandPurple,
    val brandMagenta: Color = BrandMagenta,
    val brandCyan: Color = BrandCyan,

    // Surface colors
    val background: Color = BackgroundDark,
    val surface: Color = SurfaceDark,
    val surfaceVariant: Color = SurfaceVariant,
    val surfaceElevated: Color = SurfaceElevated,

    // Text
    val textPrimary: Color = TextPrimary,
    val textSecondary: Color = TextSecondary,
    val textTertiary: Color = TextTertiary,

    // Semantic
    val error: Color = ErrorRed,
    val success: Color = SuccessGreen,
    val warning: Color = WarningYellow,

    // Focus
    val focusGlow: Color = FocusGlow,
    val focusBorder: Color = FocusBorder,
)
