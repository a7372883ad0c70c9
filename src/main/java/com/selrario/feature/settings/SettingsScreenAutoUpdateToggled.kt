/*
 * Exposes SettingsViewModel.onAutoUpdateToggled as a (Boolean) -> Unit, passing each value
 * straight through.
 */
package com.selrario.feature.settings

internal class SettingsScreenAutoUpdateToggled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
  override operator fun invoke(enabled: Boolean) {
    viewModel.onAutoUpdateToggled(enabled)
  }
}
