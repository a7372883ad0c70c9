/*
 * Turns a per-item content-type function into a lookup by position, reading the item at that index
 * from the given list.
 */
package com.selrario.feature.favorites

public class FavoritesGridContentType(private val contentType: (FavoriteGridItem) -> Any?,
    private val items: List<FavoriteGridItem>): (Int) -> Any? {
  public override fun invoke(index: Int): Any? = contentType(items[index])
}
