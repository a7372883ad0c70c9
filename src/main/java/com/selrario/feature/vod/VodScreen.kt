/*
 * Shows the movie catalogue on a TV layout. It collects the view model's UI state and shows a
 * loading screen while loading. Otherwise it shows a header with the filtered movie count, an
 * optional row of category filter chips and an adaptive grid of the filtered movies. Chip clicks
 * go to the view model's onCategorySelected. Every chip reads selectedCategoryId from the same
 * state to decide whether it is marked, and the "Todas" chip stands for no category filter (null).
 */
package com.selrario.feature.vod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Category
import com.selrario.core.model.Movie
import com.selrario.feature.livetv.FilterChip

@Composable
fun VodScreen(
    onMovieClick: (Movie) -> Unit,
    viewModel: VodViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // whole screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    GradientBackground {
        // While loading, nothing else renders, so the header, chips and grid are all absent.
        if (uiState.isLoading) {
            LoadingScreen(message = "Cargando películas...")
        } else {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 48.dp, top = 16.dp, end = 48.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text("Películas", style = SelraRioTypography.headlineLarge)
                    // The count comes from filteredMovies, not the full list, so with a category
                    // chosen that matches 12 movies it reads "12 títulos".
                    Text(
                        text = "${uiState.filteredMovies.size} títulos",
                        style = SelraRioTypography.labelMedium.copy(color = TextTertiary),
                    )
                }

                // Categories
                if (uiState.categories.isNotEmpty()) {
                    // This row is only built when categories is non-empty, so without categories
                    // the "Todas" chip does not appear either.
                    TvLazyRow(
                        modifier = Modifier.padding(bottom = 14.dp),
                        contentPadding = PaddingValues(horizontal = 48.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The "Todas" chip is always the first item, ahead of the category chips.
                        item { CategoryRowHeader(viewModel, uiState) }
                        items(uiState.categories) { category ->
                            CategoryItem(category, viewModel, uiState)
                        }
                    }
                }

                // Grid
                TvLazyVerticalGrid(
                    columns = TvGridCells.Adaptive(160.dp),
                    contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // With Adaptive(160.dp), a 960dp-wide grid leaves 864dp after the 48dp side
                    // padding, and (864+16)/(160+16) gives 5 columns.
                    items(uiState.filteredMovies.size) { index ->
                        VodMovieItem(uiState.filteredMovies, onMovieClick)(this, index)
                    }
                }
            }
        }
    }
}

@Composable
private fun CategoryRowHeader(viewModel: VodViewModel, uiState: VodUiState) {
    // A null selectedCategoryId marks this chip as selected, and clicking it passes null to clear
    // the filter.
    FilterChip("Todas", uiState.selectedCategoryId == null) { viewModel.onCategorySelected(null) }
}

@Composable
private fun CategoryItem(category: Category, viewModel: VodViewModel, uiState: VodUiState) {
    // A chip is marked only when its id equals the stored selectedCategoryId, so at most one
    // category chip is marked at a time.
    FilterChip(category.name, uiState.selectedCategoryId == category.id) { viewModel.onCategorySelected(category.id) }
}
