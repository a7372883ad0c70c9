/*
 * Exposes SettingsViewModel.onScreensaverDelayChanged as an (Int) -> Unit, forwarding the delay
 * without checking its range.
 */
package com.selrario.feature.settings

internal class SettingsScreenScreensaverDelayChanged(
    private val viewModel: SettingsViewModel,
) : Function1<Int, Unit> {
  override operator fun invoke(delay: Int) {
    viewModel.onScreensaverDelayChanged(delay)
  }
}
