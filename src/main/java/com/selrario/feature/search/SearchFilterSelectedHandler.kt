/*
 * Adapts the view model's filter method into a function value; a null ContentType is passed
 * through unchanged.
 */
package com.selrario.feature.search

import com.selrario.core.model.ContentType

internal class SearchFilterSelectedHandler(
  private val viewModel: SearchViewModel,
) : Function1<ContentType?, Unit> {
  override fun invoke(filter: ContentType?) {
    viewModel.onFilterSelected(filter)
  }
}
