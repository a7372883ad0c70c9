/*
 * Exposes SettingsViewModel.onSpeedTestRequested as a no-argument callback with no other work.
 */
package com.selrario.feature.settings

internal class SettingsScreenSpeedTestRequested(
    private val viewModel: SettingsViewModel,
) : Function0<Unit> {
  override operator fun invoke() {
    viewModel.onSpeedTestRequested()
  }
}
