/*
 * Two PIN dialog modes; SettingsUiState starts in SET_NEW.
 */
package com.selrario.feature.settings

enum class PinDialogMode {
    SET_NEW,
    CHANGE
}
