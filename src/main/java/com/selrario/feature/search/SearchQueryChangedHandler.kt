/*
 * Forwards each query string it receives straight to the view model's onQueryChanged.
 */
package com.selrario.feature.search

internal class SearchQueryChangedHandler(
  private val viewModel: SearchViewModel,
) : Function1<String, Unit> {
  override fun invoke(query: String) {
    viewModel.onQueryChanged(query)
  }
}
