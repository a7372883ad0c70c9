/*
 * Binds one RecentSearch to a click callback that receives only its query text.
 */
package com.selrario.feature.search

internal class RecentSearchClickAction(
  private val onSearchClick: (String) -> Unit,
  private val recent: RecentSearch,
) : () -> Unit {
  override fun invoke() {
    onSearchClick(recent.query)
  }
}
