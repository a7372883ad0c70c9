/*
 * Binds one RecentSearch to a delete callback that receives only its id, not the query.
 */
package com.selrario.feature.search

internal class RecentSearchDeleteAction(
  private val onDeleteClick: (Long) -> Unit,
  private val recent: RecentSearch,
) : () -> Unit {
  override fun invoke() {
    onDeleteClick(recent.id)
  }
}
