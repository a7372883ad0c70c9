package com.selrario.core.designsystem.theme

// Lower-case names for the tokens of Color.kt, kept in a file of their own so that their getters
// and the upper-case ones' don't clash on the JVM.

val brandBlue = BrandBlue
val brandPurple = BrandPurple
val brandPurpleLight = BrandPurpleLight
val brandMagenta = BrandMagenta
val brandCyan = BrandCyan
val backgroundDark = BackgroundDark
val surfaceDark = SurfaceDark
val surfaceVariant = SurfaceVariant
val surfaceElevated = SurfaceElevated
val surfaceGlass = SurfaceGlass
val surfaceGlassBorder = SurfaceGlassBorder
val textPrimary = TextPrimary
val textSecondary = TextSecondary
val textTertiary = TextTertiary
val textOnBrand = TextOnBrand
val errorRed = ErrorRed
val errorRedSoft = ErrorRedSoft
val successGreen = SuccessGreen
val warningYellow = WarningYellow
val focusGlow = FocusGlow
val focusBorder = FocusBorder
val liveRed = LiveRed
val premiumGold = PremiumGold
val newGreen = NewGreen
val hdBlue = HdBlue
val overlayGradientStart = OverlayGradientStart
val overlayDark = OverlayDark
val overlayMedium = OverlayMedium
val overlayLight = OverlayLight
val brandGradient = BrandGradient
val brandGradientSubtle = BrandGradientSubtle
