/*
 * Builds the settings screen from SettingsViewModel's uiState as one scrolling column of titled
 * sections, and shows the PIN and speed-test dialogs on top when their flags are set. Quality,
 * buffer and delay choices come from the option lists at the top of the file; each chip row finds
 * the selected entry by matching the current value and maps a pressed index back into that list.
 * Every change goes to the view model through a handler remembered once per view model, and the
 * screen redraws only from the state it gets back.
 */
package com.selrario.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GlassSurface
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.BufferPreset
import com.selrario.core.model.QualityMode
import com.selrario.feature.livetv.FilterChip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The list order is the chip order, and ChipRow's index is used directly as an index into this
 * list, so the two must stay in step.
 */
private val qualityOptions = listOf(
    QualityOption(QualityMode.AUTO, "Automática", "Se ajusta a la velocidad de la conexión"),
    QualityOption(QualityMode.DATA_SAVER, "Ahorro de datos", "Menor resolución y menos consumo"),
    QualityOption(QualityMode.MAX_QUALITY, "Máxima calidad", "La mayor resolución disponible"),
)

private val bufferOptions = listOf(
    BufferOption(BufferPreset.FAST, "Arranca antes, con menos margen ante cortes"),
    BufferOption(BufferPreset.BALANCED, "Equilibrio entre arranque y estabilidad"),
    BufferOption(BufferPreset.STABLE, "Más margen en conexiones inestables"),
)

/**
 * Delays are in minutes; a stored value that is not in this list leaves every delay chip unfilled.
 */
private val screensaverDelays = listOf(5, 10, 15, 30)

/**
 * The account of the default connection and the app's settings: player, parental control,
 * screensaver, updates, the speed test and logout. The blocked categories are picked from
 * [liveCategories].
 */
@Composable
fun SettingsScreen(
    liveCategories: List<String>,
    onLogout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val settings = uiState.settings
    val config = settings.playerConfig
    val onQualityModeChanged = remember(viewModel) { SettingsScreenQualityModeChanged(viewModel) }
    val onBufferPresetChanged = remember(viewModel) { SettingsScreenBufferPresetChanged(viewModel) }
    val onPreferHlsToggled = remember(viewModel) { SettingsScreenPreferHlsToggled(viewModel) }
    val onParentalToggled = remember(viewModel) { SettingsScreenParentalToggled(viewModel) }
    val onChangePinRequested = remember(viewModel) { SettingsScreenChangePinRequested(viewModel) }
    val onBlockedCategoryToggled = remember(viewModel) { SettingsScreenBlockedCategoryToggled(viewModel) }
    val onScreensaverToggled = remember(viewModel) { SettingsScreenScreensaverToggled(viewModel) }
    val onScreensaverDelayChanged = remember(viewModel) { SettingsScreenScreensaverDelayChanged(viewModel) }
    val onAutoUpdateToggled = remember(viewModel) { SettingsScreenAutoUpdateToggled(viewModel) }
    val onSpeedTestRequested = remember(viewModel) { SettingsScreenSpeedTestRequested(viewModel) }

    GradientBackground {
        // The early return only leaves the GradientBackground content, so the dialogs below are
        // still checked and can show while the account loads.
        if (uiState.isLoadingAccount) {
            LoadingScreen(message = "Cargando ajustes...")
            return@GradientBackground
        }
        TvLazyColumn(
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            item { Text("Ajustes", style = SelraRioTypography.headlineLarge) }
            item {
                SettingsSection("Cuenta") {
                    val account = uiState.accountInfo
                    SettingLine("Usuario: ${account?.username ?: "-"}")
                    SettingLine("Estado: ${if (account?.status == AccountStatus.ACTIVE) "Activa" else "Vencida"}")
                    // Date(Long) reads expiresAt as milliseconds since the epoch, and the date
                    // follows the device's default time zone; the line is left out when the
                    // account or expiresAt is null.
                    account?.expiresAt?.let { SettingLine("Vence: ${SimpleDateFormat("dd/MM/yyyy", Locale("es")).format(Date(it))}") }
                    SettingLine("Servidor: ${uiState.serverUrl}")
                }
            }
            item {
                SettingsSection("Calidad de video") {
                    // indexOfFirst gives -1 when the stored mode is not among the options, which
                    // fills no chip; a press maps the chip index back to its mode, so index 2
                    // gives MAX_QUALITY.
                    ChipRow(qualityOptions.map { it.label }, qualityOptions.indexOfFirst { it.mode == config.qualityMode }) {
                        onQualityModeChanged(qualityOptions[it].mode)
                    }
                    qualityOptions.find { it.mode == config.qualityMode }?.let { SettingLine(it.description) }
                }
            }
            item {
                SettingsSection("Buffer") {
                    // The buffer chips follow uiState.selectedBufferPreset rather than a field of
                    // playerConfig, and take their labels from each preset's labelEs.
                    ChipRow(bufferOptions.map { it.preset.labelEs }, bufferOptions.indexOfFirst { it.preset == uiState.selectedBufferPreset }) {
                        onBufferPresetChanged(bufferOptions[it].preset)
                    }
                    bufferOptions.find { it.preset == uiState.selectedBufferPreset }?.let { SettingLine(it.description) }
                    ToggleChip("Preferir HLS", config.preferHlsOverTs, onPreferHlsToggled)
                }
            }
            item {
                SettingsSection("Control parental") {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        ToggleChip("Control parental", settings.parentalEnabled, onParentalToggled)
                        // "Cambiar PIN" appears only once a non-blank PIN is stored.
                        if (settings.parentalPin.isNotBlank()) FilterChip("Cambiar PIN", false, onChangePinRequested)
                    }
                    // The category picker needs parental control on and at least one live category
                    // from the caller.
                    if (settings.parentalEnabled && liveCategories.isNotEmpty()) {
                        SettingLine("Categorías bloqueadas")
                        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // A chip is filled when its name is in parentalBlockedCategories; a
                            // press sends only the category name to the handler.
                            items(liveCategories) { category ->
                                FilterChip(category, category in settings.parentalBlockedCategories) { onBlockedCategoryToggled(category) }
                            }
                        }
                    }
                }
            }
            item {
                SettingsSection("Protector de pantalla") {
                    ToggleChip("Protector de pantalla", settings.screensaverEnabled, onScreensaverToggled)
                    // Labels read like "15 min", and the selected index is the stored delay's
                    // position in the list, so a delay of 15 gives index 2.
                    ChipRow(screensaverDelays.map { "$it min" }, screensaverDelays.indexOf(settings.screensaverDelayMinutes)) {
                        onScreensaverDelayChanged(screensaverDelays[it])
                    }
                }
            }
            item {
                SettingsSection("General") {
                    ToggleChip("Actualizaciones automáticas", settings.autoUpdateEnabled, onAutoUpdateToggled)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip("Test de velocidad", false, onSpeedTestRequested)
                        FilterChip("Cerrar sesión", false) { viewModel.logout(onLogout) }
                    }
                }
            }
        }
    }

    if (uiState.showPinDialog) {
        // Both states are created inside the if, so they leave the composition with the dialog and
        // each opening starts with an empty, hidden PIN.
        val pin = remember { mutableStateOf("") }
        val showPin = remember { mutableStateOf(false) }
        // usePlatformDefaultWidth = false lets the 420 dp surface set the dialog width instead of
        // the platform default.
        Dialog(onDismissRequest = viewModel::onPinDialogDismissed, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            GlassSurface(modifier = Modifier.width(420.dp), cornerRadius = 20.dp) {
                // The title follows pinDialogMode: SET_NEW shows "Crear PIN" and any other mode
                // shows "Cambiar PIN".
                ParentalPinDialogContent(
                    title = if (uiState.pinDialogMode == PinDialogMode.SET_NEW) "Crear PIN" else "Cambiar PIN",
                    focusRequester = remember { FocusRequester() },
                    error = uiState.pinError,
                    pin = pin,
                    showPin = showPin,
                    onDismiss = viewModel::onPinDialogDismissed,
                    onConfirm = viewModel::onPinConfirmed,
                )
            }
        }
    }
    // The run and dismiss actions are passed as view model references, so the dialog shows only
    // the running flag and result that uiState gives it.
    if (uiState.showSpeedTestDialog) {
        SpeedTestDialog(
            isRunning = uiState.isRunningSpeedTest,
            result = uiState.speedTestResult,
            onRunTest = viewModel::runSpeedTest,
            onDismiss = viewModel::onSpeedTestDialogDismissed,
        )
    }
}

@Composable
private fun SettingsSection(title: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = SelraRioTypography.headlineSmall)
        content()
    }
}

@Composable
private fun SettingLine(text: String) {
    Text(text, style = SelraRioTypography.bodyMedium.copy(color = TextSecondary))
}

/** One chip per option; the one at [selected] is filled. */
@Composable
private fun ChipRow(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the entry at selected is filled; an index of -1 or one past the end fills none.
        labels.forEachIndexed { index, label -> FilterChip(label, index == selected) { onSelect(index) } }
    }
}

/** A chip for an on/off setting: filled and "Sí" while on; a press flips it. */
@Composable
private fun ToggleChip(label: String, checked: Boolean, onToggle: (Boolean) -> Unit) {
    // The handler gets the new value, not the old one: pressing a chip that shows "Sí" sends
    // false.
    FilterChip("$label: ${if (checked) "Sí" else "No"}", checked) { onToggle(!checked) }
}
