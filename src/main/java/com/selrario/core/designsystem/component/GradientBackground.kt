/*
 * Fills the whole screen with a dark top-to-bottom gradient and stacks its content on it in a Box.
 */
package com.selrario.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.SurfaceDark

/**
 * The screens' backdrop: a dark vertical gradient filling the screen.
 */
@Composable
fun GradientBackground(content: @Composable BoxScope.() -> Unit) {
    // fillMaxSize takes all the space the parent allows; the gradient runs from SurfaceDark at the
    // top to BackgroundDark at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(SurfaceDark, BackgroundDark))),
        content = content,
    )
}
