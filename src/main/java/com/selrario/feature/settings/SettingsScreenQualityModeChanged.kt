/*
 * Exposes SettingsViewModel.onQualityModeChanged as a (QualityMode) -> Unit, so a chosen mode
 * reaches the view model unchanged.
 */
package com.selrario.feature.settings

import com.selrario.core.model.QualityMode

internal class SettingsScreenQualityModeChanged(
    private val viewModel: SettingsViewModel,
) : Function1<QualityMode, Unit> {
  override operator fun invoke(mode: QualityMode) {
    viewModel.onQualityModeChanged(mode)
  }
}
