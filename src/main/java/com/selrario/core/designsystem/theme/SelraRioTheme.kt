package com.selrario.core.designsystem.theme

import androidx.compose.runtime.Composable

/**
 * Central theme access — provides typed token access anywhere in the app.
 */
object SelraRioTheme {
    /**
     * This is read from a composition local, so it is only callable during composition.
     */
    val colors: SelraRioColors
        @Composable
        get() = LocalSelraRioColors.current

    val typography = SelraRioTypography
    val shapes = SelraRioShapes
}
