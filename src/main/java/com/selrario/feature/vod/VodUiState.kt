package com.selrario.feature.vod

import com.selrario.core.model.Category
import com.selrario.core.model.Movie

/**
 * filteredMovies is movies narrowed to selectedCategoryId; null means all.
 */
data class VodUiState(
    val isLoading: Boolean = true,
    val categories: List<Category> = emptyList(),
    val movies: List<Movie> = emptyList(),
    val filteredMovies: List<Movie> = emptyList(),
    val selectedCategoryId: Int? = null,
)
