package com.selrario.feature.favorites


/**
 * Hands the chosen sort mode to the view model.
 */
internal class FavoritesSortModeReference(private val viewModel: FavoritesViewModel):
    (FavoritesSortMode) -> Unit {
  public override fun invoke(mode: FavoritesSortMode) {
    viewModel.onSortModeChanged(mode)
  }
}
