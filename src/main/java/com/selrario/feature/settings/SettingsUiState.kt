/*
 * Immutable settings screen state holding stored settings, account data, server URL, and the PIN
 * and speed-test dialog flags.
 */
package com.selrario.feature.settings

import com.selrario.core.model.AccountInfo
import com.selrario.core.model.AppSettings
import com.selrario.core.model.BufferPreset
import com.selrario.core.model.SpeedTestResult

/**
 * Every field has a default, so SettingsUiState() means no account, empty URL, BALANCED buffer and
 * hidden dialogs.
 */
data class SettingsUiState(
    val settings: AppSettings = AppSettings(),
    val selectedBufferPreset: BufferPreset = BufferPreset.BALANCED,
    val accountInfo: AccountInfo? = null,
    val isLoadingAccount: Boolean = false,
    val serverUrl: String = "",
    val showPinDialog: Boolean = false,
    val pinDialogMode: PinDialogMode = PinDialogMode.SET_NEW,
    val pinError: String? = null,
    val showSpeedTestDialog: Boolean = false,
    val isRunningSpeedTest: Boolean = false,
    val speedTestResult: SpeedTestResult? = null
)
