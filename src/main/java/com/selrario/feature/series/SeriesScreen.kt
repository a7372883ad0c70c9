/*
 * Shows a browsable TV catalogue of series, rendered from the state in SeriesViewModel.uiState.
 * While that state reports loading, only a loading message is drawn. Otherwise it draws a header
 * with the number of filtered titles, a horizontal row of category filter chips and an adaptive
 * grid of series cards. Chip taps go back to the view model through onCategorySelected, with a
 * category id or null. Card clicks go to the caller through onSeriesClick.
 */
package com.selrario.feature.series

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
import androidx.tv.foundation.lazy.grid.items
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Category
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCard
import com.selrario.feature.livetv.FilterChip

@Composable
fun SeriesScreen(
    onSeriesClick: (Series) -> Unit,
    viewModel: SeriesViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new state value recomposes this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    GradientBackground {
        if (uiState.isLoading) {
            LoadingScreen(message = "Cargando series...")
            // The labeled return leaves only the GradientBackground lambda, so the header, chips
            // and grid are skipped while loading but the background is still drawn.
            return@GradientBackground
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, top = 16.dp, end = 48.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = "Series",
                    style = SelraRioTypography.headlineLarge,
                )
                // The count comes from filteredSeries, so it shows the titles left after the
                // active category filter, not the whole catalogue.
                Text(
                    text = "${uiState.filteredSeries.size} títulos",
                    style = SelraRioTypography.labelMedium.copy(
                        color = TextTertiary,
                    ),
                )
            }

            // With no categories the whole chip row is left out, including the "Todas" chip.
            if (uiState.categories.isNotEmpty()) {
                TvLazyRow(
                    modifier = Modifier.padding(bottom = 14.dp),
                    contentPadding = PaddingValues(horizontal = 48.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The "Todas" chip is always the first item, placed before the per-category
                    // chips.
                    item { CategoryRowHeader(viewModel, uiState) }
                    items(uiState.categories) { category ->
                        CategoryRow(category, viewModel, uiState)
                    }
                }
            }

            // Adaptive(160.dp) fits as many columns of at least 160dp as the width allows. For
            // example, 960dp of width minus 96dp of padding leaves 864dp, and five columns need
            // 5×160 + 4×16 = 864dp, so five fit.
            TvLazyVerticalGrid(
                columns = TvGridCells.Adaptive(160.dp),
                contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                items(uiState.filteredSeries) { series ->
                    SeriesCard(
                        series = series,
                        onClick = { onSeriesClick(series) },
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryRowHeader(viewModel: SeriesViewModel, uiState: SeriesListUiState) {
    // This chip shows as selected when no category is chosen, and tapping it clears the filter by
    // passing null.
    FilterChip("Todas", uiState.selectedCategoryId == null) { viewModel.onCategorySelected(null) }
}

@Composable
private fun CategoryRow(category: Category, viewModel: SeriesViewModel, uiState: SeriesListUiState) {
    // A chip is highlighted only when its id equals selectedCategoryId, and tapping it passes that
    // id.
    FilterChip(category.name, uiState.selectedCategoryId == category.id) { viewModel.onCategorySelected(category.id) }
}

@Composable
private fun SeriesCard(series: Series, onClick: () -> Unit) {
    // Maps the series fields onto the shared card, using the genre as the subtitle.
    ContentCard(
        title = series.name,
        imageUrl = series.posterUrl,
        onClick = onClick,
        subtitle = series.genre,
        rating = series.rating,
    )
}
