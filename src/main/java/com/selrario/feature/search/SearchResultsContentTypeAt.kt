/*
 * Converts an item-based content-type lambda into an index-based one by reading items at that
 * index; an out-of-range index throws.
 */
package com.selrario.feature.search

import com.selrario.core.model.SearchResult

class SearchResultsContentTypeAt(
  private val contentType: (item: SearchResult) -> Any?,
  private val items: List<SearchResult>,
) : (Int) -> Any? {
  override fun invoke(it: Int): Any? {
    return contentType(items[it])
  }
}
