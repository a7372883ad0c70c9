/*
 * Exposes SettingsViewModel.onScreensaverToggled as a (Boolean) -> Unit, passing each value
 * straight through.
 */
package com.selrario.feature.settings

internal class SettingsScreenScreensaverToggled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
  override operator fun invoke(enabled: Boolean) {
    viewModel.onScreensaverToggled(enabled)
  }
}
