/*
 * Maps a grid index to a key by handing the item at that index to the given per-item key function.
 */
package com.selrario.feature.favorites

public class FavoritesGridItemKey(private val key: (FavoriteGridItem) -> Any, private val
    items: List<FavoriteGridItem>): (Int) -> Any {
  public override fun invoke(index: Int): Any = key(items[index])
}
