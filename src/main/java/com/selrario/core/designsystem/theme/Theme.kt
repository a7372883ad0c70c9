package com.selrario.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Outside SelraRioTheme, this falls back to a fresh SelraRioColors() instead of failing.
 */
val LocalSelraRioColors = staticCompositionLocalOf { SelraRioColors() }

@Composable
fun SelraRioTheme(content: @Composable () -> Unit) {
    val colors = SelraRioColors()
    CompositionLocalProvider(LocalSelraRioColors provides colors) {
        content()
    }
}
