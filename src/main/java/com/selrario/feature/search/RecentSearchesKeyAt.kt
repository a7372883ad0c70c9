/*
 * Maps a list index to that RecentSearch's key through the key lambda; the index must be within
 * items.
 */
package com.selrario.feature.search

class RecentSearchesKeyAt(
  private val key: (item: RecentSearch) -> Any,
  private val items: List<RecentSearch>,
) : (Int) -> Any {
  override fun invoke(it: Int): Any {
    return key(items[it])
  }
}
