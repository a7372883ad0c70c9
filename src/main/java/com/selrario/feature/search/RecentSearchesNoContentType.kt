/*
 * Singleton content-type function that ignores its argument and returns null.
 */
package com.selrario.feature.search

public object RecentSearchesNoContentType : (Any) -> Any? {
  public override fun invoke(it: Any): Any? = null
}
