/*
 * Resolves the key for a grid index by applying the key lambda to the item at that index;
 * out-of-range indexes throw.
 */
package com.selrario.feature.search

import com.selrario.core.model.SearchResult

class SearchResultsKeyAt(
  private val key: (item: SearchResult) -> Any,
  private val items: List<SearchResult>,
) : (Int) -> Any {
  override fun invoke(it: Int): Any {
    return key(items[it])
  }
}
