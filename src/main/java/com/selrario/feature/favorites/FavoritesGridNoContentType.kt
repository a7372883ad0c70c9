/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package com.selrario.feature.favorites

public object FavoritesGridNoContentType : (Any?) -> Any? {
  public override fun invoke(item: Any?): Any? = null
}
