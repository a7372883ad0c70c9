/*
 * Series screen state: loading flag, categories, all series, the subset shown for the selected
 * category, and that category.
 */
package com.selrario.feature.series

import com.selrario.core.model.Category
import com.selrario.core.model.Series

data class SeriesListUiState(
    val isLoading: Boolean = true,
    val categories: List<Category> = emptyList(),
    val series: List<Series> = emptyList(),
    val filteredSeries: List<Series> = emptyList(),
    val selectedCategoryId: Int? = null,
)
