/*
 * Adapts a per-item span function to a lookup by index, passing the span scope through unchanged
 * and giving the function the item at that position.
 */
package com.selrario.feature.favorites

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope

public class FavoritesGridItemSpan(private val span: (TvLazyGridItemSpanScope,
    FavoriteGridItem) -> TvGridItemSpan, private val items: List<FavoriteGridItem>):
    (TvLazyGridItemSpanScope, Int) -> TvGridItemSpan {
  /**
   * The index must lie within items, or the list lookup fails before span runs.
   */
  public override fun invoke(scope: TvLazyGridItemSpanScope, index: Int): TvGridItemSpan =
      span(scope, items[index])
}
