/*
 * Wraps its content in a rounded box with a mostly opaque dark fill and a hairline border, for
 * cards laid over the gradient backdrop.
 */
package com.selrario.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceGlassBorder

/**
 * Translucent card with a thin light border, laid over the screen's background.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // One shape serves clip and border, so the fill and the outline follow the same corners.
    val shape = RoundedCornerShape(cornerRadius)
    // The caller's modifier comes first, so its size and padding apply outside the clip; clipping
    // before background keeps the fill inside the rounded corners.
    Box(
        modifier = modifier
            .clip(shape)
            .background(SurfaceDark.copy(alpha = 0.85f))
            .border(1.dp, SurfaceGlassBorder, shape),
        content = content,
    )
}
