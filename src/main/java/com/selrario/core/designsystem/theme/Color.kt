/*
 * Declares the app's colour tokens and brushes as top-level values, shared by the theme and by
 * components such as GlassSurface, GradientBackground and ExpiredScreen.
 */
package com.selrario.core.designsystem.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Base color tokens.

// Brand
val BrandBlue = Color(0xFF3D5AFE)
/**
 * Also the spinner colour and the Expired button fill; BrandPurpleLight below is that button's
 * focused fill.
 */
val BrandPurple = Color(0xFF7C4DFF)
val BrandPurpleLight = Color(0xFFB388FF)
val BrandMagenta = Color(0xFFE040FB)
val BrandCyan = Color(0xFF00E5FF)

// Surfaces
val BackgroundDark = Color(0xFF0B0B14)
/**
 * GlassSurface draws this at 85 percent alpha, and GradientBackground starts its gradient with it.
 */
val SurfaceDark = Color(0xFF151522)
val SurfaceVariant = Color(0xFF1F1F30)
val SurfaceElevated = Color(0xFF2A2A40)
val SurfaceGlass = Color(0x14FFFFFF)
/**
 * The 1 dp border of GlassSurface.
 */
val SurfaceGlassBorder = Color(0x26FFFFFF)

// Text
val TextPrimary = Color(0xFFFFFFFF)
val TextSecondary = Color(0xFFB8B8CC)
val TextTertiary = Color(0xFF7A7A90)
val TextOnBrand = Color(0xFFFFFFFF)

// Semantic
val ErrorRed = Color(0xFFFF5252)
val ErrorRedSoft = Color(0x26FF5252)
val SuccessGreen = Color(0xFF00E676)
val SuccessGreenSoft = Color(0x2600E676)
val WarningYellow = Color(0xFFFFD740)
val WarningYellowSoft = Color(0x26FFD740)

// Focus
val FocusGlow = Color(0x807C4DFF)
val FocusBorder = Color(0xFFFFFFFF)

// Badges
val LiveRed = Color(0xFFFF1744)
val PremiumGold = Color(0xFFFFC107)
val NewGreen = Color(0xFF00C853)
val HdBlue = Color(0xFF2979FF)

// Overlays, from the opaque start of a scrim to its lightest step
val OverlayGradientStart = BackgroundDark
/**
 * OverlayGradientStart above is BackgroundDark itself, so changing that base colour changes the
 * scrim's start too.
 */
val OverlayDark = Color(0xD90B0B14)
val OverlayMedium = Color(0x990B0B14)
val OverlayLight = Color(0x4D0B0B14)

// Loading placeholders
val ShimmerBase = Color(0xFF1F1F30)
val ShimmerHighlight = Color(0xFF34344D)

// Gradients
val BrandGradient = Brush.horizontalGradient(listOf(BrandBlue, BrandPurple, BrandMagenta))
/**
 * Same three brand colours as BrandGradient, running top to bottom instead of left to right.
 */
val BrandGradientVertical = Brush.verticalGradient(listOf(BrandBlue, BrandPurple, BrandMagenta))
/**
 * Each stop is the matching brand colour at 25 percent alpha.
 */
val BrandGradientSubtle = Brush.horizontalGradient(
    listOf(BrandBlue.copy(alpha = 0.25f), BrandPurple.copy(alpha = 0.25f), BrandMagenta.copy(alpha = 0.25f))
)
