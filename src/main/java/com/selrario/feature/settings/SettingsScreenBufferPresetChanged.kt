/*
 * Exposes SettingsViewModel.onBufferPresetChanged as a (BufferPreset) -> Unit, so a chosen preset
 * reaches the view model unchanged.
 */
package com.selrario.feature.settings

import com.selrario.core.model.BufferPreset

internal class SettingsScreenBufferPresetChanged(
    private val viewModel: SettingsViewModel,
) : Function1<BufferPreset, Unit> {
  override operator fun invoke(preset: BufferPreset) {
    viewModel.onBufferPresetChanged(preset)
  }
}
