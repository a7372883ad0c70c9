/*
 * Draws one program cell of a program guide grid as a focusable TV surface whose look depends on
 * where the current time falls against the program's start and end. EpgProgramCard sorts the
 * program into past, live or future and picks text alpha, background and border from that state.
 * It also formats the time range once per start/end pair. Focus is tracked per card: it drives a
 * scale animation and reveals the description. Live programs also get a gradient wash, LiveBadge
 * beside the title and a bottom progress bar whose fill comes from calculateProgress.
 */
package com.selrario.feature.epg

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.LiveDot
import com.selrario.core.designsystem.theme.BrandBlue
import com.selrario.core.designsystem.theme.BrandMagenta
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.FocusBorder
import com.selrario.core.designsystem.theme.FocusGlow
import com.selrario.core.designsystem.theme.LiveRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.ranges.coerceIn

/**
 * The caller supplies widthDp and currentTimeMs, and the card never reads a clock itself. Its
 * state, progress bar and badge move forward only when the caller recomposes it with a newer
 * currentTimeMs. The height is fixed at CHANNEL_ROW_HEIGHT for every cell.
 */
@Composable
public fun EpgProgramCard(
    program: EpgProgram,
    widthDp: Dp,
    currentTimeMs: Long,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The end time is checked first and is exclusive, while the start time is inclusive. With
    // start 1000 and end 2000, now = 2000 is PAST, now = 1000 is LIVE and now = 999 is FUTURE.
    val state = when {
        currentTimeMs >= program.endTime -> ProgramTimeState.PAST
        currentTimeMs >= program.startTime -> ProgramTimeState.LIVE
        else -> ProgramTimeState.FUTURE
    }

    // This focus flag belongs to this card instance. It is written only by the Surface's
    // onFocusChanged callback.
    var isFocused by remember { mutableStateOf(false) }

    // The scale modifier works at draw time, so a focused card grows by 4% over 200 ms without
    // moving its neighbours in the grid.
    val focusScale by animateFloatAsState(
        targetValue = if (isFocused) 1.04f else 1f,
        animationSpec = tween(durationMillis = 200),
        label = "program_scale",
    )

    // This alpha fades the title, time and category text. The description ignores it and is only
    // shown while focused.
    val alpha = when (state) {
        ProgramTimeState.PAST -> 0.45f
        ProgramTimeState.LIVE -> 1f
        ProgramTimeState.FUTURE -> 0.85f
    }

    // This colour only applies while the card is unfocused. Once focused, the Surface switches to
    // SurfaceElevated whatever the state.
    val bgColor = when (state) {
        ProgramTimeState.PAST -> SurfaceDark.copy(alpha = 0.6f)
        ProgramTimeState.LIVE -> SurfaceVariant
        ProgramTimeState.FUTURE -> SurfaceDark
    }

    // The block is keyed on start and end, so the formatter is rebuilt only when those change.
    // SimpleDateFormat uses the device's default time zone and a 24-hour clock, producing text
    // like "21:00 - 22:30".
    val formattedTime = remember(program.startTime, program.endTime) {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val start = sdf.format(Date(program.startTime))
        val end = sdf.format(Date(program.endTime))
        "$start - $end"
    }

    // The padding sits inside the given width, so the visible card is widthDp minus 2 dp. It
    // leaves small gaps between horizontally and vertically adjacent cells.
    Box(
        modifier = modifier
            .width(widthDp)
            .height(CHANNEL_ROW_HEIGHT)
            .padding(start = 0.dp, top = 1.dp, end = 2.dp, bottom = 1.dp)
            .scale(focusScale),
        contentAlignment = Alignment.TopStart,
    ) {
        // Surface handles click and focus, and swaps in the focused colour, the 2 dp focus border
        // and the glow by itself. The code here only supplies the per-state unfocused values.
        @OptIn(ExperimentalTvMaterial3Api::class)
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged { isFocused = it.isFocused },
            shape = ClickableSurfaceDefaults.shape(
                shape = RoundedCornerShape(6.dp),
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = bgColor,
                focusedContainerColor = SurfaceElevated,
            ),
            border = ClickableSurfaceDefaults.border(
                border = when (state) {
                    // Live programs get a half-transparent purple outline so they stand out even
                    // without focus. Past and future programs share the same glass border.
                    ProgramTimeState.LIVE -> Border(
                        border = BorderStroke(1.dp, BrandPurple.copy(alpha = 0.5f)),
                        shape = RoundedCornerShape(6.dp),
                    )
                    else -> Border(
                        border = BorderStroke(1.dp, SurfaceGlassBorder),
                        shape = RoundedCornerShape(6.dp),
                    )
                },
                focusedBorder = Border(
                    border = BorderStroke(2.dp, FocusBorder),
                    shape = RoundedCornerShape(6.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = FocusGlow,
                    elevation = 8.dp,
                ),
            ),
        ) {
            // Children are drawn in order: first the live gradient, then the text column, then the
            // progress bar. The bar therefore paints over the bottom of the content.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Gradient background for live programs
                if (state == ProgramTimeState.LIVE) {
                    // The horizontal gradient fades from an 8% purple tint on the left to
                    // transparent on the right.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        BrandPurple.copy(alpha = 0.08f),
                                        Color.Transparent,
                                    ),
                                ),
                            ),
                    )
                }

                // Content
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Title + Live badge
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // With weight(1f) the title takes only the space the live badge leaves.
                        // The badge stays whole and a long title ends in an ellipsis.
                        Text(
                            text = program.title,
                            style = SelraRioTypography.labelLarge.copy(
                                color = TextPrimary.copy(alpha = alpha),
                            ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f),
                        )
                        // The badge only appears in the LIVE state, so past and future titles span
                        // the full row.
                        if (state == ProgramTimeState.LIVE) {
                            LiveBadge()
                        }
                    }

                    // Time + Category
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // The time range is always shown on one line. When the category is
                        // present, the two are pushed to opposite edges by SpaceBetween.
                        Text(
                            text = formattedTime,
                            style = SelraRioTypography.bodySmall.copy(
                                color = TextTertiary.copy(alpha = alpha),
                            ),
                            maxLines = 1,
                        )
                        // A blank or whitespace-only category is skipped entirely, not drawn as
                        // empty text.
                        if (program.category.isNotBlank()) {
                            Text(
                                text = program.category,
                                style = SelraRioTypography.labelSmall.copy(
                                    color = TextSecondary.copy(alpha = alpha),
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }

                    // Description (only on focus)
                    if (isFocused && program.description.isNotBlank()) {
                        // The description appears only while the card is focused and only if it
                        // has visible text. It is capped at two lines and uses full-opacity
                        // TextSecondary whatever the time state.
                        Text(
                            text = program.description,
                            style = SelraRioTypography.bodySmall.copy(
                                color = TextSecondary,
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

                // Progress bar at the bottom for live programs
                if (state == ProgramTimeState.LIVE) {
                    // The progress value is not remembered. It is recalculated on every
                    // recomposition from the currentTimeMs passed in.
                    val progress = calculateProgress(
                        currentTimeMs = currentTimeMs,
                        startTime = program.startTime,
                        endTime = program.endTime,
                    )
                    // The 3 dp bar is pinned to the bottom edge over the column's bottom padding.
                    // It stacks a full-width track under a fill sized to the progress fraction.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .align(Alignment.BottomCenter),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Track background
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(SurfaceVariant),
                        )
                        // Filled portion
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(progress)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(BrandBlue, BrandPurple, BrandMagenta),
                                    ),
                                ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a small pill with a 15% red tint, holding the shared LiveDot and the label in LiveRed.
 */
@Composable
private fun LiveBadge(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(LiveRed.copy(alpha = 0.15f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // LiveDot comes from the design system, and this code sets no size or colour for it.
        LiveDot()
        Text(
            text = "EN VIVO",
            style = SelraRioTypography.labelSmall.copy(
                color = LiveRed,
            ),
        )
    }
}

/**
 * Returns the fraction of the program already elapsed, clamped to 0..1. If the end is not after
 * the start, the duration is zero or negative and the result is 0 with no division. With start
 * 1000 and end 3000, now = 1500 gives 500 / 2000 = 0.25. Now = 3500 gives 1.25, which is clamped
 * to 1. Now = 500 gives -0.25, which is clamped to 0.
 */
private fun calculateProgress(currentTimeMs: Long, startTime: Long, endTime: Long): Float {
    val totalDuration = endTime - startTime
    if (totalDuration <= 0) return 0f
    val elapsed = currentTimeMs - startTime
    val progress = elapsed.toFloat() / totalDuration.toFloat()
    return progress.coerceIn(0f, 1f)
}
