/*
 * Exposes SettingsViewModel.onParentalToggled as a (Boolean) -> Unit, passing each value straight
 * through.
 */
package com.selrario.feature.settings

internal class SettingsScreenParentalToggled(
    private val viewModel: SettingsViewModel,
) : Function1<Boolean, Unit> {
  override operator fun invoke(enabled: Boolean) {
    viewModel.onParentalToggled(enabled)
  }
}
