/*
 * Draws animated loading placeholders in Compose. ShimmerEffect paints a rounded box with a
 * diagonal linear gradient whose start point is driven by an infinite transition, so a highlight
 * band sweeps across it. The other composables arrange several of these boxes into card,
 * channel-row and banner skeletons. Each ShimmerEffect call creates its own transition, and the
 * colors come from the theme's ShimmerBase and ShimmerHighlight.
 */
package com.selrario.core.designsystem.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selrario.core.designsystem.theme.ShimmerBase
import com.selrario.core.designsystem.theme.ShimmerHighlight

/**
 * [ShimmerEffect] — animated loading placeholder.
 *
 * Uses a gradient sweep animation from shimmerBase to shimmerHighlight.
 */
@Composable
fun ShimmerEffect(
    modifier: Modifier = Modifier,
    widthDp: Dp = 160.dp,
    heightDp: Dp = 220.dp,
    cornerRadius: Dp = 12.dp,
) {
    val transition = rememberInfiniteTransition(label = "shimmer")

    // Moves the gradient offset linearly from -300 to 1000 pixels over 1200 ms, then Restart snaps
    // it back to -300 instead of reversing. Because the gradient is 300 px long, at -300 the whole
    // band sits left of the box's origin.
    val translateAnim by transition.animateFloat(
        initialValue = -300f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer_translate",
    )

    // The six colors are spread evenly over the segment, so the highlight fills roughly 0.4 to 0.6
    // of it. The segment runs diagonally from (t, 0) to (t+300, 300), and the default clamp tiling
    // keeps ShimmerBase beyond both ends.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            ShimmerBase,
            ShimmerBase,
            ShimmerHighlight,
            ShimmerHighlight,
            ShimmerBase,
            ShimmerBase,
        ),
        start = Offset(translateAnim, 0f),
        end = Offset(translateAnim + 300f, 300f),
    )

    // Clipping comes before background so the gradient is painted inside the rounded corners. If
    // the order were reversed, the corners would stay square.
    Box(
        modifier = modifier
            .size(width = widthDp, height = heightDp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(shimmerBrush),
    )
}

/**
 * Shimmer placeholder card: image area followed by title and genre lines.
 */
@Composable
fun ShimmerContentCard(
    modifier: Modifier = Modifier,
    width: Dp = 160.dp,
    height: Dp = 220.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ShimmerEffect(widthDp = width, heightDp = height)
        // Title placeholder
        ShimmerEffect(widthDp = width * 0.7f, heightDp = 14.dp, cornerRadius = 4.dp)
        // Genre placeholder
        ShimmerEffect(widthDp = width * 0.5f, heightDp = 10.dp, cornerRadius = 4.dp)
    }
}

/**
 * Shimmer placeholder row for a channel list entry.
 */
@Composable
fun ShimmerChannelRow(modifier: Modifier = Modifier) {
    // Background is applied before padding, so the static base color fills the whole 100 dp row
    // and the 12 dp padding only insets the children.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(ShimmerBase)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ShimmerEffect(widthDp = 56.dp, heightDp = 56.dp, cornerRadius = 8.dp)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            ShimmerEffect(widthDp = 140.dp, heightDp = 14.dp, cornerRadius = 4.dp)
            ShimmerEffect(widthDp = 100.dp, heightDp = 10.dp, cornerRadius = 4.dp)
        }
    }
}

/**
 * Shimmer placeholder for HeroBanner.
 */
@Composable
fun ShimmerHeroBanner(modifier: Modifier = Modifier) {
    // fillMaxWidth and padding are applied before size, so the 1000 dp request is capped by
    // incoming constraints to the parent width minus 96 dp.
    ShimmerEffect(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 16.dp),
        widthDp = 1000.dp,
        heightDp = 340.dp,
        cornerRadius = 16.dp,
    )
}
