/*
 * Exposes SettingsViewModel.onPreferHlsToggled as a (Boolean) -> Unit, passing each value straight
 * through.
 */
package com.selrario.feature.settings

internal class SettingsScreenPreferHlsToggled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
  override operator fun invoke(enabled: Boolean) {
    viewModel.onPreferHlsToggled(enabled)
  }
}
