/*
 * Turns a per-item content-type lambda into an index lookup over items; an out-of-range index
 * throws from List.get.
 */
package com.selrario.feature.search

class RecentSearchesContentTypeAt(
  private val contentType: (item: RecentSearch) -> Any?,
  private val items: List<RecentSearch>,
) : (Int) -> Any? {
  override fun invoke(it: Int): Any? {
    return contentType(items[it])
  }
}
