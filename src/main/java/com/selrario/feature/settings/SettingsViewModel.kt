/*
 * Holds the settings screen state in a single StateFlow, and every handler replaces it through
 * update with copy, so observers always see one whole snapshot. On creation it reads the default
 * connection from the repository to fill the account info and server URL. The speed test later
 * relies on that URL and returns a placeholder result while it is still blank. Quality, buffer,
 * parental, screensaver and update choices only change this in-memory state. Logout deletes the
 * default connection and then runs the caller's callback.
 */
package com.selrario.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AccountStatus
import com.selrario.core.model.BufferPreset
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SpeedTestResult
import com.selrario.core.model.StreamQuality
import com.selrario.data.repository.ConnectionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val connectionRepository: ConnectionRepository,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI gets the read-only view below.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        loadAccountInfo()
    }

    private fun loadAccountInfo() {
        viewModelScope.launch {
            // isLoadingAccount is cleared on both branches below, so the spinner ends even when no
            // default connection exists.
            _uiState.update { it.copy(isLoadingAccount = true) }
            val connection = connectionRepository.getDefault()
            if (connection != null) {
                // isTrial and activeConnections are fixed at false and 0, and maxConnections falls
                // back to 1 when the connection reports none.
                val accountInfo = AccountInfo(
                    username = connection.username,
                    status = if (connection.isActive) AccountStatus.ACTIVE else AccountStatus.EXPIRED,
                    expiresAt = connection.expiresAt,
                    isTrial = false,
                    activeConnections = 0,
                    maxConnections = connection.maxConnections ?: 1,
                    createdAt = connection.createdAt,
                )
                _uiState.update {
                    it.copy(
                        isLoadingAccount = false,
                        accountInfo = accountInfo,
                        serverUrl = connection.serverUrl,
                    )
                }
            } else {
                _uiState.update { it.copy(isLoadingAccount = false) }
            }
        }
    }

    // --- Quality ---

    fun onQualityModeChanged(mode: QualityMode) {
        _uiState.update {
            it.copy(
                settings = it.settings.copy(
                    playerConfig = it.settings.playerConfig.copy(qualityMode = mode),
                ),
            )
        }
    }

    // --- Buffering ---

    fun onBufferPresetChanged(preset: BufferPreset) {
        // A preset sets all three buffer values at once, and the preset itself is stored alongside
        // them so the screen can show which one is selected.
        _uiState.update {
            it.copy(
                selectedBufferPreset = preset,
                settings = it.settings.copy(
                    playerConfig = it.settings.playerConfig.copy(
                        bufferDurationMs = preset.bufferMs,
                        minBufferMs = preset.minBufferMs,
                        maxBufferMs = preset.maxBufferMs,
                    ),
                ),
            )
        }
    }

    fun onPreferHlsToggled(enabled: Boolean) {
        _uiState.update {
            it.copy(
                settings = it.settings.copy(
                    playerConfig = it.settings.playerConfig.copy(preferHlsOverTs = enabled),
                ),
            )
        }
    }

    // --- Parental ---

    fun onParentalToggled(enabled: Boolean) {
        // Enabling with no PIN leaves parentalEnabled unchanged and opens the SET_NEW dialog
        // instead; onPinConfirmed then turns parental control on. Disabling always goes through
        // and keeps the stored PIN.
        if (enabled && _uiState.value.settings.parentalPin.isBlank()) {
            // User needs to set a PIN first
            _uiState.update { it.copy(showPinDialog = true, pinDialogMode = PinDialogMode.SET_NEW) }
        } else {
            _uiState.update {
                it.copy(
                    settings = it.settings.copy(parentalEnabled = enabled),
                )
            }
        }
    }

    fun onChangePinRequested() {
        _uiState.update { it.copy(showPinDialog = true, pinDialogMode = PinDialogMode.CHANGE) }
    }

    fun onPinDialogDismissed() {
        _uiState.update { it.copy(showPinDialog = false, pinError = null) }
    }

    fun onPinConfirmed(pin: String) {
        // Only the length is checked, so "1234" passes and "123" sets pinError while the dialog
        // stays open.
        if (pin.length != 4) {
            _uiState.update { it.copy(pinError = "El PIN debe tener 4 digitos") }
            return
        }
        // The same path serves both SET_NEW and CHANGE modes, so confirming a changed PIN also
        // sets parentalEnabled to true.
        _uiState.update {
            it.copy(
                settings = it.settings.copy(
                    parentalPin = pin,
                    parentalEnabled = true,
                ),
                showPinDialog = false,
                pinError = null,
            )
        }
    }

    fun validatePin(pin: String): Boolean {
        // This is a plain equality check against the stored PIN; while no PIN is set, an empty
        // input matches.
        return pin == _uiState.value.settings.parentalPin
    }

    fun onBlockedCategoryToggled(category: String) {
        _uiState.update { state ->
            val current = state.settings.parentalBlockedCategories
            // The category is removed if it is already present and added otherwise, so each call
            // flips its blocked state.
            val updated = if (category in current) current - category else current + category
            state.copy(
                settings = state.settings.copy(parentalBlockedCategories = updated),
            )
        }
    }

    // --- Screensaver ---

    fun onScreensaverToggled(enabled: Boolean) {
        _uiState.update {
            it.copy(settings = it.settings.copy(screensaverEnabled = enabled))
        }
    }

    fun onScreensaverDelayChanged(minutes: Int) {
        _uiState.update {
            // The minutes value is stored as given, with no range check here.
            it.copy(settings = it.settings.copy(screensaverDelayMinutes = minutes))
        }
    }

    // --- General ---

    fun onAutoUpdateToggled(enabled: Boolean) {
        _uiState.update {
            it.copy(settings = it.settings.copy(autoUpdateEnabled = enabled))
        }
    }

    // --- Speed Test ---

    fun onSpeedTestRequested() {
        _uiState.update { it.copy(showSpeedTestDialog = true) }
    }

    fun onSpeedTestDialogDismissed() {
        _uiState.update { it.copy(showSpeedTestDialog = false) }
    }

    fun runSpeedTest() {
        viewModelScope.launch {
            // The old result is cleared first so a stale measurement is not shown while the new
            // test runs.
            _uiState.update { it.copy(isRunningSpeedTest = true, speedTestResult = null) }

            // serverUrl stays blank until loadAccountInfo finds a default connection.
            val serverUrl = _uiState.value.serverUrl
            // With no URL, a result of 0.0 Mbps, latency -1 and POOR quality is published without
            // touching the network.
            if (serverUrl.isBlank()) {
                _uiState.update {
                    it.copy(
                        isRunningSpeedTest = false,
                        speedTestResult = SpeedTestResult(
                            downloadSpeedMbps = 0.0,
                            latencyMs = -1L,
                            serverUrl = "desconocido",
                            quality = StreamQuality.POOR,
                        ),
                    )
                }
                return@launch
            }

            // HttpURLConnection blocks, so the measurement runs on the IO dispatcher instead of
            // viewModelScope's main thread.
            val result = withContext(Dispatchers.IO) {
                measureSpeed(serverUrl)
            }

            _uiState.update {
                it.copy(
                    isRunningSpeedTest = false,
                    speedTestResult = result,
                )
            }
        }
    }

    /**
     * Two requests go to the same URL: a HEAD request for latency and a GET request for
     * throughput. Any exception, such as a malformed URL, a timeout or a read error, yields 0.0
     * Mbps, latency -1 and POOR, with the real URL kept.
     */
    private fun measureSpeed(serverUrl: String): SpeedTestResult {
        return try {
            // Measure latency via HEAD request
            val latencyStart = System.currentTimeMillis()
            val pingUrl = URL(serverUrl)
            val pingConn = pingUrl.openConnection() as HttpURLConnection
            pingConn.requestMethod = "HEAD"
            pingConn.connectTimeout = 5000
            pingConn.readTimeout = 5000
            pingConn.connect()
            // Reading responseCode waits for the server's reply, so the latency covers the full
            // round trip and not only the connect.
            pingConn.responseCode
            val latencyMs = System.currentTimeMillis() - latencyStart
            pingConn.disconnect()

            // Measure download speed
            val downloadUrl = URL(serverUrl)
            val downloadConn = downloadUrl.openConnection() as HttpURLConnection
            downloadConn.connectTimeout = 5000
            downloadConn.readTimeout = 10000
            // The timer starts before inputStream is read, so connecting and receiving the headers
            // count toward the download time.
            val downloadStart = System.currentTimeMillis()

            val inputStream = downloadConn.inputStream
            val buffer = ByteArray(8192)
            var totalBytesRead: Long = 0
            // The loop stops after the first read that brings the total to 512 KB or more, so it
            // can go over by up to 8191 bytes. It stops sooner if the stream ends.
            val maxBytes = 512 * 1024L // Read up to 512KB to sample speed
            var bytesRead: Int

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                totalBytesRead += bytesRead
                if (totalBytesRead >= maxBytes) break
            }
            inputStream.close()
            downloadConn.disconnect()

            val elapsedMs = System.currentTimeMillis() - downloadStart
            // Bytes times 8 gives bits, and dividing by milliseconds times 1000 gives megabits per
            // second. For example, 524288 bytes in 1000 ms gives 4194304 / 1000000, about 4.19
            // Mbps. A zero elapsed time gives 0.0 instead of dividing by zero.
            val downloadSpeedMbps = if (elapsedMs > 0) {
                (totalBytesRead * 8.0 / (elapsedMs * 1000.0)) // Mbps
            } else {
                0.0
            }

            SpeedTestResult(
                downloadSpeedMbps = downloadSpeedMbps,
                latencyMs = latencyMs,
                serverUrl = serverUrl,
                quality = SpeedTestResult.qualityFromSpeed(downloadSpeedMbps),
            )
        } catch (e: Exception) {
            SpeedTestResult(
                downloadSpeedMbps = 0.0,
                latencyMs = -1L,
                serverUrl = serverUrl,
                quality = StreamQuality.POOR,
            )
        }
    }

    // --- Logout ---

    fun logout(onComplete: () -> Unit) {
        viewModelScope.launch {
            // Only the default connection is removed, and onComplete still runs when there is
            // none.
            val connection = connectionRepository.getDefault()
            if (connection != null) {
                connectionRepository.delete(connection)
            }
            onComplete()
        }
    }
}
