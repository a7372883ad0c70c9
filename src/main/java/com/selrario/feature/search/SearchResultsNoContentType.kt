/*
 * Shared object whose content-type function ignores its argument and returns null.
 */
package com.selrario.feature.search

public object SearchResultsNoContentType : (Any) -> Any? {
  public override fun invoke(it: Any): Any? = null
}
