package com.selrario.feature.epg

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.liveRed
import com.selrario.core.designsystem.theme.surfaceDark
import com.selrario.core.designsystem.theme.textTertiary
import com.selrario.core.model.EpgProgram
import kotlin.math.max
import kotlin.math.min

@Composable
private fun EmptyProgramBlock(widthDp: Dp, channelName: String) {
    Box(
        modifier = Modifier
            .width(widthDp)
            .height(CHANNEL_ROW_HEIGHT)
            .padding(top = 1.dp, end = 2.dp, bottom = 1.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(surfaceDark.copy(alpha = 0.5f)),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = "Sin informacion de programacion",
            modifier = Modifier.padding(horizontal = 12.dp),
            style = SelraRioTypography.bodySmall.copy(color = textTertiary),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun CurrentTimeIndicator(
    currentTimeMs: Long,
    windowStartMs: Long,
    windowEndMs: Long
) {
    // Both bounds are inclusive, so the fraction below always stays within 0..1.
    if (currentTimeMs < windowStartMs || currentTimeMs > windowEndMs) return

    val fraction = (currentTimeMs - windowStartMs).toFloat() /
            (windowEndMs - windowStartMs).toFloat()

    Canvas(modifier = Modifier.fillMaxSize()) {
        val x = size.width * fraction
        drawLine(
            color = liveRed,
            start = Offset(x, 0f),
            end = Offset(x, size.height),
            strokeWidth = 2.5f
        )
        // Center y equals the radius, so the dot's top touches the canvas top.
        drawCircle(
            color = liveRed,
            radius = 4f,
            center = Offset(x, 4f)
        )
    }
}

// Width of the part of the program that falls inside the visible time window.
private fun calculateProgramWidth(
    program: EpgProgram,
    windowStartMs: Long,
    windowEndMs: Long,
    totalWidthDp: Dp,
    windowDurationMs: Long
): Dp {
    // Clipping to the window makes a program already running at window start begin at the left
    // edge instead of off-screen.
    val visibleStart = max(program.startTime, windowStartMs)
    val visibleEnd = min(program.endTime, windowEndMs)
    val visibleDuration = visibleEnd - visibleStart

    // A program that ends before the window opens or starts after it closes gives zero or negative
    // overlap and takes no width.
    if (visibleDuration <= 0) return 0.dp

    // For example, 90 visible minutes in a 180-minute window is 0.5, so 1200dp total width gives
    // 600dp.
    val fraction = visibleDuration.toFloat() / windowDurationMs.toFloat()
    return totalWidthDp * fraction
}
