/*
 * Adapts the view model's recent-search click method into a function value taking the query
 * string.
 */
package com.selrario.feature.search

internal class RecentSearchSelectedHandler(
  private val viewModel: SearchViewModel,
) : Function1<String, Unit> {
  override fun invoke(query: String) {
    viewModel.onRecentSearchClick(query)
  }
}
