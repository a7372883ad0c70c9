package com.selrario.feature.epg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.selrario.core.model.Channel
import com.selrario.core.model.EpgProgram

/**
 * One channel row: a fixed channel cell on the left and a time grid of its programs on the right.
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
    var channelFocused by remember { mutableStateOf(false) }
    // Program widths are scaled against this fixed total, not the measured width of the weighted
    // grid box.
    val totalGridWidthDp = 900.dp

    val hasFocus = channelFocused

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(CHANNEL_ROW_HEIGHT),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Columna: canal actual (fija a la izquierda)
        Box(modifier = Modifier.onFocusChanged { channelFocused = it.hasFocus }) {
            // Focus is read on the wrapping Box with hasFocus, so focus inside the channel row
            // also marks it active.
            EpgChannelRow(
                channel = channel,
                currentProgramTitle = currentProgramTitle,
                isActive = hasFocus,
                onClick = onChannelClick,
            )
        }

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
                    // The Row lays cards side by side in list order, so position comes from order
                    // and width, not start time.
                    programs.forEach { program ->
                        val programWidth = calculateProgramWidth(
                            program = program,
                            windowStartMs = windowStartMs,
                            windowEndMs = windowEndMs,
                            totalWidthDp = totalGridWidthDp,
                            windowDurationMs = windowDurationMs
                        )

                        // A program with zero or negative computed width gets no card and takes no
                        // space.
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

            // Declared after the Row in the same Box, so it is drawn over the program cards.
            CurrentTimeIndicator(
                currentTimeMs = currentTimeMs,
                windowStartMs = windowStartMs,
                windowEndMs = windowEndMs
            )
        }
    }
}
