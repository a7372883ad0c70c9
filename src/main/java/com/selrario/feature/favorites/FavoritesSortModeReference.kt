package com.selrario.feature.favorites


/**
 * Bound reference of arity one to onSortModeChanged on the given receiver.
 */
internal class FavoritesSortModeReference(private val receiver: Any):
    (FavoritesSortMode) -> Unit {
  public override fun invoke(mode: FavoritesSortMode) {
    (this.receiver as FavoritesViewModel).onSortModeChanged(mode)
  }
}
