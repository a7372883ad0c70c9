/*
 * Captures one SearchResult so that a no-argument click hands that whole result to onResultClick.
 */
package com.selrario.feature.search

import com.selrario.core.model.SearchResult

internal class SearchResultClickAction(
  private val onResultClick: (SearchResult) -> Unit,
  private val result: SearchResult,
) : () -> Unit {
  override fun invoke() {
    onResultClick(result)
  }
}
