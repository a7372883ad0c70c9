/*
 * Wraps the view model's clear-all-history call as a no-argument function value.
 */
package com.selrario.feature.search

internal class ClearSearchHistoryHandler(
  private val viewModel: SearchViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.onClearAllHistory()
  }
}
