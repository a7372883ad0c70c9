/*
 * Renders one category filter chip for a list index, marking it selected when its id matches the
 * selected category id in the shared UI state.
 */
package com.selrario.feature.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.core.model.Category

class LazyListItemContent(
    private val items: List<Category>,
    private val viewModel: LiveTvViewModel,
    private val uiState: State<LiveTvUiState>,
) {
    @Composable
    operator fun TvLazyListItemScope.invoke(index: Int) {
        val category         = items[index]
        val selectedCategory = uiState.value.selectedCategoryId
        // Remembered per view model and category so recomposition reuses the same click handler
        // instead of building a new one.
        val handleCat        = remember(viewModel, category) {
                                   CategoryClickHandler(viewModel, category)
                               }
        FilterChip(
            label      = category.name,
            selected   = selectedCategory == category.id,
            onClick    = handleCat,
        )
    }
}
