/*
 * Draws a fixed-size red circle used as an on-air marker.
 */
package com.selrario.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selrario.core.designsystem.theme.LiveRed

/**
 * Small red dot that marks something on air now.
 */
@Composable
fun LiveDot() {
    // background with CircleShape paints the round dot directly, without a clip.
    Box(modifier = Modifier.size(8.dp).background(LiveRed, CircleShape))
}
