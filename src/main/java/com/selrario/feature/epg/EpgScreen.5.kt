package com.selrario.feature.epg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.surfaceGlassBorder
import com.selrario.core.designsystem.theme.textSecondary
import com.selrario.core.designsystem.theme.textTertiary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Time header of the EPG grid: the channel label, the half-hour time marks
// and the current-time indicator.
@Composable
private fun EpgTimeHeader(
    windowStartMs: Long,
    windowEndMs: Long,
    currentTimeMs: Long
) {
    // Remembered so the formatter is built once. It formats in the device's default time zone and
    // locale.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    val halfHourMs = 30 * 60 * 1000L
    // Each half hour spans 150dp, which is 5dp per minute.
    val slotWidth = 150.dp

    // Marks start at windowStartMs and step by half an hour while before windowEndMs, so a
    // two-hour window gives four marks. The list is empty when the end is not after the start.
    // Marks fall on the hour only if windowStartMs does.
    val timeSlots = remember(windowStartMs, windowEndMs) {
        buildList {
            var t = windowStartMs
            while (t < windowEndMs) {
                add(t)
                t += halfHourMs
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
            Box(
                modifier = Modifier
                    .width(CHANNEL_COLUMN_WIDTH)
                    .fillMaxHeight()
                    .padding(end = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(text = "Canal", style = SelraRioTypography.labelMedium.copy(color = textTertiary))
            }

            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                Row(modifier = Modifier.fillMaxSize()) {
                    timeSlots.forEach { slotTime ->
                        Box(
                            modifier = Modifier
                                .width(slotWidth)
                                .fillMaxHeight()
                                .drawBehind {
                                    // The tick is at x = 0 and spans the lower half, so it lines
                                    // up with the start of the slot's label.
                                    drawLine(
                                        color = surfaceGlassBorder,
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
                                style = SelraRioTypography.labelMedium.copy(color = textSecondary)
                            )
                        }
                    }
                }
                // Declared after the Row, so it draws on top of the time marks.
                CurrentTimeIndicator(currentTimeMs, windowStartMs, windowEndMs)
            }
        }
    }
}
