package com.selrario.feature.epg

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.errorRed
import com.selrario.core.model.Channel

// Collects the UI state and shows a loading, error or content view inside a gradient
// background, forwarding channel clicks.
@Composable
fun EpgScreen(
    onChannelClick: (Channel) -> Unit,
    viewModel: EpgViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    GradientBackground {
        // Order matters: loading wins over an error, and content shows only when neither applies.
        when {
            uiState.isLoading -> {
                LoadingScreen(message = "Cargando guia de programacion...")
            }
            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // A delegated property can't be smart-cast, so the elvis fallback is what
                    // keeps the text a non-null String.
                    Text(
                        text = uiState.error ?: "Error desconocido",
                        style = SelraRioTypography.bodyLarge.copy(color = errorRed),
                    )
                }
            }
            else -> {
                // Program clicks drop the program and open its channel, the same as a channel
                // click.
                EpgContent(
                    state = uiState,
                    onChannelClick = onChannelClick,
                    onDateSelected = viewModel::onDateSelected,
                    onFilterChanged = viewModel::setFilter,
                    onReminderToggle = viewModel::toggleReminder,
                    onProgramClick = { channel, _ -> onChannelClick(channel) },
                )
            }
        }
    }
}
