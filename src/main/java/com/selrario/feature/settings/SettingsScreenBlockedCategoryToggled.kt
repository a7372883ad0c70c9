/*
 * Exposes SettingsViewModel.onBlockedCategoryToggled as a (String) -> Unit, forwarding each
 * category name unchanged.
 */
package com.selrario.feature.settings

internal class SettingsScreenBlockedCategoryToggled(
    private val viewModel: SettingsViewModel,
) : Function1<String, Unit> {
  override operator fun invoke(category: String) {
    viewModel.onBlockedCategoryToggled(category)
  }
}
