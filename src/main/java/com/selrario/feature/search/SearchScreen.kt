/*
 * Builds the TV search screen from SearchViewModel's uiState: a text field, a row of type filters,
 * and below them either the search history, a status line or a grid of result cards. Every user
 * action goes to the view model through handler objects remembered once per view model, and the
 * screen redraws only from the state it gets back. The body picks what to show through a fixed
 * order of checks on query, isSearching, results and hasSearched.
 */
package com.selrario.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.ContentType
import com.selrario.core.model.SearchResult
import com.selrario.feature.home.components.ContentCard
import com.selrario.feature.livetv.FilterChip

/**
 * Searches the default connection's channels, movies and series as the query is typed; a submitted
 * query goes to the history, which shows while nothing is searched.
 */
@Composable
fun SearchScreen(
    onResultClick: (SearchResult) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember(viewModel) builds each handler once per view model instance, so the same objects
    // are passed on every recomposition and a new view model gets fresh ones.
    val onQueryChanged = remember(viewModel) { SearchQueryChangedHandler(viewModel) }
    val onFilterSelected = remember(viewModel) { SearchFilterSelectedHandler(viewModel) }

    GradientBackground {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 16.dp)) {
            Text("Buscar", style = SelraRioTypography.headlineLarge)
            // The field is controlled: it shows uiState.query, so a typed character appears only
            // once the new text comes back through the state.
            BasicTextField(
                value = uiState.query,
                onValueChange = onQueryChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(SurfaceVariant)
                    .padding(horizontal = 16.dp, vertical = 13.dp),
                textStyle = SelraRioTypography.bodyLarge.copy(color = TextPrimary),
                cursorBrush = SolidColor(TextPrimary),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { viewModel.saveCurrentSearch() }),
                decorationBox = { field ->
                    if (uiState.query.isEmpty()) {
                        // The placeholder is drawn under the inner field only while the query is
                        // empty; field() must still run every time so the editable text and cursor
                        // appear.
                        Text("Canales, películas o series", style = SelraRioTypography.bodyLarge.copy(color = TextTertiary))
                    }
                    field()
                },
            )
            TvLazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val filters = listOf(null to "Todos", ContentType.LIVE to "Canales", ContentType.VOD to "Películas", ContentType.SERIES to "Series")
                items(filters.size) { index ->
                    val (type, label) = filters[index]
                    FilterChip(label, uiState.selectedFilter == type) { onFilterSelected(type) }
                }
            }
            when {
                // Order matters here: a blank query shows the history even while a search is still
                // marked as running, and isSearching wins over any old results. An empty list
                // before hasSearched is set falls through to the else branch, which shows "0
                // resultados" and an empty grid.
                uiState.query.isBlank() -> RecentSearches(uiState.recentSearches, viewModel)
                uiState.isSearching -> Text("Buscando...", style = SelraRioTypography.bodyLarge.copy(color = TextTertiary))
                uiState.results.isEmpty() && uiState.hasSearched ->
                    Text("Sin resultados para \"${uiState.query}\"", style = SelraRioTypography.bodyLarge.copy(color = TextTertiary))
                else -> SearchResults(uiState.results, onResultClick)
            }
        }
    }
}

@Composable
private fun SearchResults(results: List<SearchResult>, onResultClick: (SearchResult) -> Unit) {
    Text(
        "${results.size} resultados",
        modifier = Modifier.padding(vertical = 12.dp),
        style = SelraRioTypography.labelMedium.copy(color = TextTertiary),
    )
    // Adaptive(160.dp) fits as many columns of at least 160 dp as the width allows and shares the
    // leftover space among them.
    TvLazyVerticalGrid(
        columns = TvGridCells.Adaptive(160.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The key lambda joins type and id, so a channel and a movie that share id 12 get
        // "LIVE_12" and "VOD_12". Lazy grids need distinct keys, and a stable key lets focus and
        // item state follow a result when the list changes. The span lambda gives every item one
        // cell.
        items(
            count = results.size,
            key = SearchResultsKeyAt({ "${it.type}_${it.id}" }, results),
            span = SearchResultsSpanAt({ GridItemSpan(1) }, results),
            contentType = SearchResultsContentTypeAt(SearchResultsNoContentType, results),
        ) { index ->
            val result = results[index]
            // Keyed on both the callback and the result, so the click action is rebuilt only when
            // either changes and otherwise stays the same instance for SearchResultCard.
            val onClick = remember(onResultClick, result) { SearchResultClickAction(onResultClick, result) }
            SearchResultCard(result, onClick)
        }
    }
}

@Composable
private fun SearchResultCard(result: SearchResult, onClick: () -> Unit) {
    // The subtitle drops blank parts before joining: category "Deportes" with a blank extra gives
    // "Deportes", with extra "HD" it gives "Deportes · HD", and two blanks give an empty string.
    ContentCard(
        title = result.name,
        imageUrl = result.imageUrl,
        onClick = onClick,
        subtitle = listOf(result.category, result.extra).filter { it.isNotBlank() }.joinToString(" · "),
        badge = when (result.type) {
            // Live results get no text badge and set showLiveBadge instead, while movies and
            // series get a text badge and no live badge.
            ContentType.LIVE -> null
            ContentType.VOD -> "Película"
            ContentType.SERIES -> "Serie"
        },
        showLiveBadge = result.type == ContentType.LIVE,
    )
}

@Composable
private fun RecentSearches(recents: List<RecentSearch>, viewModel: SearchViewModel) {
    // An empty history draws nothing, not even the header or the clear-all chip.
    if (recents.isEmpty()) return
    val onSearchClick = remember(viewModel) { RecentSearchSelectedHandler(viewModel) }
    val onDeleteClick = remember(viewModel) { RecentSearchDeletedHandler(viewModel) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Búsquedas recientes", style = SelraRioTypography.headlineSmall)
        FilterChip("Borrar todo", false, remember(viewModel) { ClearSearchHistoryHandler(viewModel) })
    }
    TvLazyRow(contentPadding = PaddingValues(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // History items are keyed by their id rather than their query text, so two entries with
        // the same text remain separate items.
        items(
            count = recents.size,
            key = RecentSearchesKeyAt({ it.id }, recents),
            contentType = RecentSearchesContentTypeAt(RecentSearchesNoContentType, recents),
        ) { index ->
            val recent = recents[index]
            // Each chip gets its own click and delete actions bound to its entry, rebuilt only
            // when the handler or the entry changes.
            val onClick = remember(onSearchClick, recent) { RecentSearchClickAction(onSearchClick, recent) }
            val onDelete = remember(onDeleteClick, recent) { RecentSearchDeleteAction(onDeleteClick, recent) }
            RecentSearchChip(recent.query, onClick, onDelete)
        }
    }
}

/** A past query: pressing it searches it again, the cross beside it deletes it. */
@Composable
private fun RecentSearchChip(query: String, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The query chip and the cross are two separate focus targets for the remote, side by side
        // in one row.
        FilterChip(query, false, onClick)
        Button(
            onClick = onDelete,
            shape = ButtonDefaults.shape(RoundedCornerShape(20.dp)),
            colors = ButtonDefaults.colors(containerColor = SurfaceVariant, contentColor = TextSecondary, focusedContainerColor = SurfaceElevated),
        ) {
            // The content description names the query, so a screen reader announces which entry
            // the cross removes.
            Icon(Icons.Filled.Close, contentDescription = "Eliminar $query", modifier = Modifier.size(16.dp))
        }
    }
}
