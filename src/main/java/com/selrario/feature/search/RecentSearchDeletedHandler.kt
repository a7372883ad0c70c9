/*
 * Adapts the view model's delete method into a function value taking a Long id.
 */
package com.selrario.feature.search

internal class RecentSearchDeletedHandler(
  private val viewModel: SearchViewModel,
) : Function1<Long, Unit> {
  override fun invoke(id: Long) {
    viewModel.onDeleteRecentSearch(id)
  }
}
