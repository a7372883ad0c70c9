package com.selrario.feature.favorites

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference of arity one to onSortModeChanged on the given receiver.
 */
internal class FavoritesSortModeReference(viewModel: Any):
    FunctionReferenceImpl(1, viewModel, FavoritesViewModel::class.java, "onSortModeChanged",
    "onSortModeChanged(Lcom/selrario/feature/favorites/FavoritesSortMode;)V", 0),
    (FavoritesSortMode) -> Unit {
  public override fun invoke(mode: FavoritesSortMode) {
    (this.receiver as FavoritesViewModel).onSortModeChanged(mode)
  }
}
