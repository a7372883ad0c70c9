/*
 * Renders a TV programme guide: the view model's state arrives as one EpgUiState, and a single
 * top-down pass hands parts of it to a toolbar, an optional category filter, a half-hour time
 * header and a lazy column of channel strips. User actions travel back up as plain callbacks, and
 * apart from per-row focus the composables keep no guide data of their own. Each strip looks up a
 * channel's programmes by epgChannelId and sizes each card by the share of the visible window it
 * covers. It then draws a red current-time line over the cards. The header and the rows use the
 * same window bounds, channel column width and indicator, so any width changed here must be
 * matched across them.
 */
package com.selrario.feature.epg

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.LiveRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

// Collects the UI state and shows a loading, error or content view inside a gradient
// background, forwarding channel clicks.
@Composable
fun EpgScreen(
    onChannelClick: (Channel) -> Unit,
    viewModel: EpgViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // screen keeps showing the last value it received until it resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    GradientBackground {
        // The loading check comes first, so a state that is loading and also has an error still
        // shows the spinner. The grid appears only when neither applies.
        when {
            uiState.isLoading -> {
                LoadingScreen(message = "Cargando guia de programacion...")
            }
            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // uiState is a delegated property, so Kotlin cannot smart-cast error to
                    // non-null after the check above. The elvis fallback gives Text the non-null
                    // String it needs.
                    Text(
                        text = uiState.error ?: "Error desconocido",
                        style = SelraRioTypography.bodyLarge.copy(color = ErrorRed),
                    )
                }
            }
            else -> {
                EpgContent(
                    uiState = uiState,
                    onChannelClick = onChannelClick,
                    onCategorySelected = viewModel::onCategorySelected,
                    onTimeNavigate = viewModel::onTimeNavigate,
                    onJumpToNow = viewModel::onJumpToNow,
                    onProgramClick = { channel, _ -> onChannelClick(channel) },
                )
            }
        }
    }
}

/** Lays out the toolbar, the optional category filter, the time header and the programme grid. */
@Composable
private fun EpgContent(
    uiState: EpgUiState,
    onChannelClick: (Channel) -> Unit,
    onCategorySelected: (Int?) -> Unit,
    onTimeNavigate: (Boolean) -> Unit,
    onJumpToNow: () -> Unit,
    onProgramClick: (Channel, EpgProgram) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        EpgToolbar(uiState, onTimeNavigate, onJumpToNow)

        // When there are no categories the whole filter row is left out, not shown as a lone "all"
        // chip.
        if (uiState.categories.isNotEmpty()) {
            EpgCategoryFilter(uiState.categories, uiState.selectedCategoryId, onCategorySelected)
        }

        // weight(1f) gives the header and grid the height left by the toolbar and filter. That
        // bounded height lets the lazy column scroll.
        Column(modifier = Modifier.weight(1f)) {
            // Time header above the grid
            EpgTimeHeader(uiState.windowStartMs, uiState.windowEndMs, uiState.currentTimeMs)

            // Main grid
            EpgGrid(
                uiState = uiState,
                onChannelClick = onChannelClick,
                onProgramClick = onProgramClick
            )
        }
    }
}

/**
 * Top bar showing the title, the date of the window start, the window's start and end times
 * between back and forward buttons, a jump-to-now button and the count of filtered channels. Both
 * formatters are created once and keep the default locale from their first composition. The labels
 * are recomputed only when a window bound changes; for example, a window from 20:00 to 22:00
 * yields "20:00 - 22:00".
 */
@Composable
private fun EpgToolbar(
    uiState: EpgUiState,
    onTimeNavigate: (Boolean) -> Unit,
    onJumpToNow: () -> Unit,
) {
    // Date formatters
    val dateFormat = remember { SimpleDateFormat("EEE d MMM", Locale.getDefault()) }
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    val dateLabel = remember(uiState.windowStartMs) {
        dateFormat.format(Date(uiState.windowStartMs))
    }
    val timeRangeLabel = remember(uiState.windowStartMs, uiState.windowEndMs) {
        val start = timeFormat.format(Date(uiState.windowStartMs))
        val end = timeFormat.format(Date(uiState.windowEndMs))
        "$start - $end"
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left: Title + date
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = "Guia de Programacion",
                style = SelraRioTypography.headlineLarge,
            )
            Text(
                text = dateLabel,
                style = SelraRioTypography.labelMedium.copy(color = TextTertiary),
            )
        }

        // Right: Time navigation + jump to now
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Previous time window
            Button(
                onClick = { onTimeNavigate(false) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = SurfaceVariant,
                    contentColor = TextPrimary,
                    focusedContainerColor = SurfaceElevated,
                ),
            ) {
                // The back arrow passes false and the forward arrow passes true to onTimeNavigate.
                // The size of the step is decided by the view model, not here.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Atras 30 minutos",
                    modifier = Modifier.size(18.dp),
                )
            }

            // Time range label
            Text(
                text = timeRangeLabel,
                modifier = Modifier.width(120.dp),
                textAlign = TextAlign.Center,
                style = SelraRioTypography.labelLarge.copy(color = TextSecondary),
            )

            // Next time window
            Button(
                onClick = { onTimeNavigate(true) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = SurfaceVariant,
                    contentColor = TextPrimary,
                    focusedContainerColor = SurfaceElevated,
                ),
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = "Adelante 30 minutos",
                    modifier = Modifier.size(18.dp),
                )
            }

            // This 8dp adds to the row's 8dp spacing, setting the jump-to-now button apart from
            // the paging controls.
            Spacer(modifier = Modifier.width(8.dp))

            // Jump to now
            Button(
                onClick = onJumpToNow,
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = BrandPurple,
                    contentColor = TextOnBrand,
                    focusedContainerColor = BrandPurpleLight,
                ),
            ) {
                Text(text = "Ahora")
            }

            // Channel count
            Text(
                text = "${uiState.filteredChannels.size} canales",
                style = SelraRioTypography.labelMedium.copy(color = TextTertiary),
            )
        }
    }
}

// Horizontal row of filter chips: an "all" chip followed by one chip per category.
@Composable
private fun EpgCategoryFilter(
    categories: List<Category>,
    selectedCategoryId: Int?,
    onCategorySelected: (Int?) -> Unit,
) {
    // The 48dp content padding matches the horizontal padding of the toolbar, header and grid, so
    // the chips start in line with the channel column.
    TvLazyRow(
        contentPadding = PaddingValues(horizontal = 48.dp),
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The leading chip sends null, meaning no category filter. It shows as selected whenever
        // no category id is selected.
        item {
            EpgFilterChip(
                label = stringResource(R.string.category_all),
                selected = selectedCategoryId == null,
                onClick = { onCategorySelected(null) },
            )
        }
        // Pressing the category that is already selected sends null, so a second press clears the
        // filter. For example, with id 5 selected, pressing it again gives the same state as the
        // "all" chip.
        items(categories) { cat ->
            EpgFilterChip(
                label = cat.name,
                selected = selectedCategoryId == cat.id,
                onClick = { onCategorySelected(if (selectedCategoryId == cat.id) null else cat.id) },
            )
        }
    }
}

/**
 * Pill-shaped button whose container and text colours follow selected. The text colour is set both
 * on the Text style and as contentColor, so the selected look holds either way.
 */
@Composable
private fun EpgFilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = ButtonDefaults.colors(
        containerColor = if (selected) BrandPurple else SurfaceVariant,
        contentColor = if (selected) TextOnBrand else TextSecondary,
        focusedContainerColor = if (selected) BrandPurpleLight else SurfaceElevated,
    )
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(20.dp)),
        colors = colors,
    ) {
        Text(
            text = label,
            style = SelraRioTypography.labelMedium.copy(color = if (selected) TextOnBrand else TextSecondary),
        )
    }
}

// Time header of the EPG grid: the channel label, the half-hour time marks
// and the current-time indicator.
@Composable
private fun EpgTimeHeader(
    windowStartMs: Long,
    windowEndMs: Long,
    currentTimeMs: Long
) {
    // Remembered, so the formatter is built once per header and not on every recomposition.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    // Each mark is 150dp wide. The rows scale the window to 900dp, so marks line up with programme
    // cards when the window spans six half hours (6 × 150dp = 900dp).
    val slotWidth = 150.dp

    // Marks start at the window start and step by half an hour while still below the end, so the
    // end time never gets a mark. A window from 20:00 to 21:30 yields 20:00, 20:30 and 21:00, and
    // a window whose end is not after its start yields none. Keyed on both bounds, the list is
    // rebuilt only when the window moves.
    val timeSlots = remember(windowStartMs, windowEndMs) {
        buildList {
            var t = windowStartMs
            while (t < windowEndMs) {
                add(t)
                t += EpgViewModel.HALF_HOUR_MS
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 48.dp)
    ) {
        Row(modifier = Modifier.fillMaxSize()) {
            // This column is the same 200dp as the channel cell plus its spacer in each row, so
            // the time marks begin where the programme cards begin.
            Box(
                modifier = Modifier
                    .width(CHANNEL_COLUMN_WIDTH)
                    .fillMaxHeight()
                    .padding(end = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(text = "Canal", style = SelraRioTypography.labelMedium.copy(color = TextTertiary))
            }

            // The marks row and the current-time indicator share this Box, so the indicator draws
            // over the marks and spans the width the weight gives it.
            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    timeSlots.forEach { slotTime ->
                        Box(
                            modifier = Modifier
                                .width(slotWidth)
                                .fillMaxHeight()
                                .drawBehind {
                                    // A short tick from mid-height to the bottom, on the left edge
                                    // of each slot, marks the exact moment its label names.
                                    drawLine(
                                        color = SurfaceGlassBorder,
                                        start = Offset(0f, size.height * 0.5f),
                                        end = Offset(0f, size.height),
                                        strokeWidth = 1f
                                    )
                                },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = timeFormat.format(Date(slotTime)),
                                modifier = Modifier.padding(start = 4.dp),
                                style = SelraRioTypography.labelMedium.copy(color = TextSecondary)
                            )
                        }
                    }
                }
                CurrentTimeIndicator(currentTimeMs, windowStartMs, windowEndMs)
            }
        }
    }
}

// Grid of the filtered channels, one item per channel, keyed by channel id.
@Composable
private fun EpgGrid(
        uiState: EpgUiState,
        onChannelClick: (Channel) -> Unit,
        onProgramClick: (Channel, EpgProgram) -> Unit
) {
    // Computed once and passed to every strip, so each card divides by the same duration.
    val windowDurationMs = uiState.windowEndMs - uiState.windowStartMs

    TvLazyColumn(
            contentPadding = PaddingValues(start = 48.dp, end = 48.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Keying by channel.id keeps each row's remembered focus state with its channel when the
        // filter changes the list. The lazy column needs these ids to be unique. A channel with no
        // programmes under its epgChannelId gets an empty list, and its strip shows the
        // placeholder.
        itemsIndexed(uiState.filteredChannels, key = { _, channel -> channel.id }) { _, channel ->
            EpgChannelStrip(
                    channel = channel,
                    programs = uiState.programsByChannel[channel.epgChannelId].orEmpty(),
                    currentProgramTitle = uiState.currentPrograms[channel.epgChannelId]?.title,
                    currentTimeMs = uiState.currentTimeMs,
                    windowStartMs = uiState.windowStartMs,
                    windowEndMs = uiState.windowEndMs,
                    windowDurationMs = windowDurationMs,
                    onChannelClick = { onChannelClick(channel) },
                    onProgramClick = { program -> onProgramClick(channel, program) }
            )
        }
    }
}

/** Height of a channel row; the programme cards beside the channel cell share it. */
internal val CHANNEL_ROW_HEIGHT = 72.dp

/** Width of the channel column, with the 8dp gap before the programmes. */
private val CHANNEL_COLUMN_WIDTH = 200.dp

/** The fixed channel cell at the left of a row: number, name and the programme on air now. */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
private fun EpgChannelRow(
    channel: Channel,
    currentProgramTitle: String?,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // The cell is 192dp wide. With the 8dp spacer that follows it in the strip, it fills the 200dp
    // channel column.
    Surface(
        onClick = onClick,
        modifier = Modifier.width(CHANNEL_COLUMN_WIDTH - 8.dp).height(CHANNEL_ROW_HEIGHT),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isActive) SurfaceElevated else SurfaceDark,
            focusedContainerColor = SurfaceElevated,
        ),
    ) {
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            // Number and name share a single line. The title of the programme on air appears below
            // only when one is known.
            Text("${channel.channelNumber}  ${channel.name}", style = SelraRioTypography.labelLarge, maxLines = 1)
            currentProgramTitle?.let {
                Text(it, style = SelraRioTypography.bodySmall.copy(color = TextSecondary), maxLines = 1)
            }
        }
    }
}

/**
 * One grid row: the channel cell on the left, then the channel's programmes as cards at a fixed
 * 900dp scale, with the current-time line drawn over them. Cards are placed back to back in list
 * order, so they match the time header only when programmes come sorted by start time with no gaps
 * between them. Programmes wholly outside the window get zero width and are skipped. A channel
 * with no programmes shows a single placeholder across the full 900dp.
 */
@Composable
private fun EpgChannelStrip(
    channel: Channel,
    programs: List<EpgProgram>,
    currentProgramTitle: String?,
    currentTimeMs: Long,
    windowStartMs: Long,
    windowEndMs: Long,
    windowDurationMs: Long,
    onChannelClick: () -> Unit,
    onProgramClick: (EpgProgram) -> Unit
) {
    // Focus is held per row in remembered state. Because rows are keyed by channel id, this state
    // stays with its channel when the list changes.
    var channelFocused by remember { mutableStateOf(false) }
    val totalGridWidthDp = 900.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(CHANNEL_ROW_HEIGHT),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Columna: canal actual (fija a la izquierda)
        Box(modifier = Modifier.onFocusChanged { channelFocused = it.hasFocus }) {
            // hasFocus on the wrapping Box is true when the cell or anything inside it has focus,
            // and that flag marks the cell as active.
            EpgChannelRow(
                channel = channel,
                currentProgramTitle = currentProgramTitle,
                isActive = channelFocused,
                onClick = onChannelClick,
            )
        }

        // This 8dp plus the 192dp cell make up CHANNEL_COLUMN_WIDTH, which keeps rows aligned with
        // the header's "Canal" column.
        Spacer(modifier = Modifier.width(8.dp))

        // Grilla de tiempo con los programas del canal
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (programs.isEmpty()) {
                    EmptyProgramBlock(widthDp = totalGridWidthDp, channelName = channel.name)
                } else {
                    programs.forEach { program ->
                        val programWidth = calculateProgramWidth(
                            program = program,
                            windowStartMs = windowStartMs,
                            windowEndMs = windowEndMs,
                            totalWidthDp = totalGridWidthDp,
                            windowDurationMs = windowDurationMs
                        )

                        // Zero width means the programme lies outside the window, so no card is
                        // composed for it.
                        if (programWidth > 0.dp) {
                            EpgProgramCard(
                                program = program,
                                widthDp = programWidth,
                                currentTimeMs = currentTimeMs,
                                onClick = { onProgramClick(program) }
                            )
                        }
                    }
                }
            }

            // It is placed after the Row in the same Box, so the red line draws on top of the
            // cards.
            CurrentTimeIndicator(
                currentTimeMs = currentTimeMs,
                windowStartMs = windowStartMs,
                windowEndMs = windowEndMs
            )
        }
    }
}

/**
 * Placeholder the full given width and row height, with a translucent dark fill and a one-line
 * message that ends in an ellipsis when the width is too small for it.
 */
@Composable
private fun EmptyProgramBlock(widthDp: Dp, channelName: String) {
    Box(
        modifier = Modifier
            .width(widthDp)
            .height(CHANNEL_ROW_HEIGHT)
            .padding(top = 1.dp, end = 2.dp, bottom = 1.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(SurfaceDark.copy(alpha = 0.5f)),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = "Sin informacion de programacion",
            modifier = Modifier.padding(horizontal = 12.dp),
            style = SelraRioTypography.bodySmall.copy(color = TextTertiary),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Draws a vertical red line, with a dot at its top, at the current time's position within the
 * window. It draws over whatever the parent Box holds and is scaled to that Box's width. Nothing
 * is drawn when the time is before the start or after the end; the bounds themselves count as
 * inside.
 */
@Composable
private fun CurrentTimeIndicator(
    currentTimeMs: Long,
    windowStartMs: Long,
    windowEndMs: Long
) {
    if (currentTimeMs < windowStartMs || currentTimeMs > windowEndMs) return

    // Example: a window from 20:00 to 21:30 (90 minutes) with the time at 20:45 gives 45 / 90 =
    // 0.5, so the line lands at half the width.
    val fraction = (currentTimeMs - windowStartMs).toFloat() /
            (windowEndMs - windowStartMs).toFloat()

    Canvas(modifier = Modifier.fillMaxSize()) {
        val x = size.width * fraction
        drawLine(
            color = LiveRed,
            start = Offset(x, 0f),
            end = Offset(x, size.height),
            strokeWidth = 2.5f
        )
        // The dot's centre is 4px down with a 4px radius, so its top touches the top edge.
        drawCircle(
            color = LiveRed,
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
    // Clipping the programme to the window means a programme that started earlier or runs later
    // gets only its visible share.
    val visibleStart = max(program.startTime, windowStartMs)
    val visibleEnd = min(program.endTime, windowEndMs)
    val visibleDuration = visibleEnd - visibleStart

    // A programme ending at or before the window start, or starting at or after its end, comes out
    // at zero or negative duration. It gets 0dp, which the caller reads as skip.
    if (visibleDuration <= 0) return 0.dp

    // Example: a programme from 19:30 to 20:30 in a window from 20:00 to 23:00 leaves 30 of 180
    // minutes, a fraction of 1/6. That gives 900dp × 1/6 = 150dp, exactly one header slot.
    val fraction = visibleDuration.toFloat() / windowDurationMs.toFloat()
    return totalWidthDp * fraction
}
