/*
 * Adapts a span lambda that has a TvLazyGridItemSpanScope receiver into a function of scope and
 * index, reading the item at that index from items.
 */
package com.selrario.feature.search

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope
import com.selrario.core.model.SearchResult

class SearchResultsSpanAt(
  private val span: (TvLazyGridItemSpanScope.(item: SearchResult) -> TvGridItemSpan),
  private val items: List<SearchResult>,
) : (TvLazyGridItemSpanScope, Int) -> TvGridItemSpan {
  /**
   * Passing scope as the first argument is how Kotlin calls a function type with a receiver
   * explicitly.
   */
  override fun invoke(scope: TvLazyGridItemSpanScope, it: Int): TvGridItemSpan {
    return span(scope, items[it])
  }
}
