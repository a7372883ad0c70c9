package com.selrario.feature.epg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.brandPurple
import com.selrario.core.designsystem.theme.brandPurpleLight
import com.selrario.core.designsystem.theme.surfaceElevated
import com.selrario.core.designsystem.theme.surfaceVariant
import com.selrario.core.designsystem.theme.textOnBrand
import com.selrario.core.designsystem.theme.textPrimary
import com.selrario.core.designsystem.theme.textSecondary
import com.selrario.core.designsystem.theme.textTertiary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Toolbar for the guide. onTimeNavigate gets false from the back arrow and true from the forward
 * arrow. The channel count comes from filteredChannels, so it follows the active filter.
 */
@Composable
private fun EpgToolbar(
    uiState: EpgUiState,
    onTimeNavigate: (Boolean) -> Unit,
    onJumpToNow: () -> Unit,
) {
    // Date formatters
    val dateFormat = remember { SimpleDateFormat("EEE d MMM", Locale.getDefault()) }
    // Both formatters are remembered once, so the locale is fixed at first composition, and a
    // later locale change shows only after this leaves composition and returns. Each one is used
    // only during composition.
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    // Keyed only on the start, so a window that crosses midnight still shows the start day; the
    // date and both times use the device's default time zone.
    val dateLabel = remember(uiState.windowStartMs) {
        dateFormat.format(Date(uiState.windowStartMs))
    }
    // HH is 24-hour; e.g. a 20:00 to 22:00 window gives "20:00 - 22:00".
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
                style = SelraRioTypography.labelMedium.copy(color = textTertiary),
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
                    containerColor = surfaceVariant,
                    contentColor = textPrimary,
                    focusedContainerColor = surfaceElevated,
                ),
            ) {
                // The back and forward buttons show only an icon, so contentDescription is the
                // only text accessibility services can read for them.
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Atras 2 horas",
                    modifier = Modifier.size(18.dp),
                )
            }

            // Time range label
            Text(
                text = timeRangeLabel,
                modifier = Modifier.width(120.dp),
                textAlign = TextAlign.Center,
                style = SelraRioTypography.labelLarge.copy(color = textSecondary),
            )

            // Next time window
            Button(
                onClick = { onTimeNavigate(true) },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = surfaceVariant,
                    contentColor = textPrimary,
                    focusedContainerColor = surfaceElevated,
                ),
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowForward,
                    contentDescription = "Adelante 2 horas",
                    modifier = Modifier.size(18.dp),
                )
            }

            // With the row's 8.dp spacedBy on each side, this puts 24.dp between the forward
            // button and "Ahora", keeping the time arrows visually grouped apart from it.
            Spacer(modifier = Modifier.width(8.dp))

            // Jump to now
            Button(
                onClick = onJumpToNow,
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = brandPurple,
                    contentColor = textOnBrand,
                    focusedContainerColor = brandPurpleLight,
                ),
            ) {
                Text(text = "Ahora")
            }

            // Channel count
            Text(
                text = "${uiState.filteredChannels.size} canales",
                style = SelraRioTypography.labelMedium.copy(color = textTertiary),
            )
        }
    }
}
