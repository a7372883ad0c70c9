/*
 * Shows the favourite channels, movies and series as one grid of cards, filtered by the selected
 * tab. FavoritesScreen reads the view model's state and builds the header with the sort chip and
 * the tab row. It then chooses which lists reach FavoritesScreenContent: a null tab keeps all
 * three lists, and a type keeps only its own list. FavoritesScreenContent flattens the lists into
 * grid items and renders each one with its card. Removal goes to the view model's removeFavorite
 * with the item's id and its ContentType. FavoriteContentCard turns the Menu key into removal for
 * movie and series cards, and FavoriteTab draws one tab button.
 */
package com.selrario.feature.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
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
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCard
import com.selrario.feature.livetv.ChannelCard
import com.selrario.feature.livetv.FilterChip

/**
 * The favourites of the default connection: tabs by type, the sort mode, and a grid of cards; the
 * Menu key on a card removes it.
 */
@Composable
fun FavoritesScreen(
    onChannelClick: (Channel) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    viewModel: FavoritesViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so state updates stop reaching the screen while it is below
    // the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the view model, so the tab items receive the same callback object across
    // recompositions instead of a new one each time.
    val onTabSelected = remember(viewModel) { FavoritesTabSelectFunction(viewModel) }
    val onSortModeChanged = remember(viewModel) { FavoritesSortModeReference(viewModel) }

    GradientBackground {
        // While loading, only the loading screen is shown. return@GradientBackground leaves the
        // background's content lambda, so the header, tabs and grid are not composed.
        if (uiState.isLoading) {
            LoadingScreen(message = "Cargando favoritos...")
            return@GradientBackground
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // Header row with the title on the left and the sort chip on the right. The chip's
            // click wraps by ordinal: with n modes, the last ordinal n - 1 goes to (n - 1 + 1) % n
            // = 0, the first mode.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Favoritos", style = SelraRioTypography.headlineLarge)
                // Each press moves to the next sort mode; the button names the current one.
                FilterChip(
                    label = "Orden: ${uiState.sortMode.label}",
                    selected = false,
                    onClick = {
                        val modes = FavoritesSortMode.entries
                        onSortModeChanged(modes[(uiState.sortMode.ordinal + 1) % modes.size])
                    },
                )
            }
            // The tab row, in the order All, Live, Movies, Series. Each tab-item call takes
            // counts, the selected tab and the select callback, and its result is then invoked
            // with the item's scope (this) to emit the tab.
            TvLazyRow(
                modifier = Modifier.padding(bottom = 14.dp),
                contentPadding = PaddingValues(horizontal = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The All tab receives all three counts; each other tab receives only the count of
                // its own type.
                item { FavoritesTabAllItem(uiState.channelCount, uiState.movieCount, uiState.seriesCount, uiState.selectedTab, onTabSelected)(this) }
                item { FavoritesTabLiveItem(uiState.channelCount, uiState.selectedTab, onTabSelected)(this) }
                item { FavoritesTabMoviesItem(uiState.movieCount, uiState.selectedTab, onTabSelected)(this) }
                item { FavoritesTabSeriesItem(uiState.seriesCount, uiState.selectedTab, onTabSelected)(this) }
            }
            // A null selectedTab means All, so every list passes through. Otherwise only the list
            // of the selected type is passed and the other two are empty; for example, tab VOD
            // gives channels = [], movies = favoriteMovies, series = [].
            val tab = uiState.selectedTab
            // Channels and movies are removed by streamId and series by seriesId. Each id is
            // paired with the ContentType of its list.
            FavoritesScreenContent(
                channels = if (tab == null || tab == ContentType.LIVE) uiState.favoriteChannels else emptyList(),
                movies = if (tab == null || tab == ContentType.VOD) uiState.favoriteMovies else emptyList(),
                series = if (tab == null || tab == ContentType.SERIES) uiState.favoriteSeries else emptyList(),
                onChannelClick = onChannelClick,
                onRemoveChannel = { viewModel.removeFavorite(it.streamId, ContentType.LIVE) },
                onMovieClick = onMovieClick,
                onRemoveMovie = { viewModel.removeFavorite(it.streamId, ContentType.VOD) },
                onSeriesClick = onSeriesClick,
                onRemoveSeries = { viewModel.removeFavorite(it.seriesId, ContentType.SERIES) },
            )
        }
    }
}

/** The grid of the shown favourites: channels, then movies, then series. */
@Composable
private fun FavoritesScreenContent(
    channels: List<Channel>,
    movies: List<Movie>,
    series: List<Series>,
    onChannelClick: (Channel) -> Unit,
    onRemoveChannel: (Channel) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onRemoveMovie: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    onRemoveSeries: (Series) -> Unit,
) {
    // The concatenation fixes the grid order: all channels first, then movies, then series. Each
    // group keeps the order in which its list arrives.
    val items = channels.map { FavoriteGridItem.ChannelItem(it) } +
        movies.map { FavoriteGridItem.MovieItem(it) } + series.map { FavoriteGridItem.SeriesItem(it) }
    // When every passed list is empty, a text replaces the grid; for example, the Series tab with
    // no saved series shows Sin favoritos.
    if (items.isEmpty()) {
        Text(
            "Sin favoritos",
            modifier = Modifier.padding(horizontal = 48.dp),
            style = SelraRioTypography.bodyLarge.copy(color = TextTertiary),
        )
        return
    }
    // Adaptive(200.dp) fits as many columns of at least 200 dp as the width allows, and always at
    // least one. For example, a 1920 dp width leaves 1824 dp after the side padding, and (1824 +
    // 12) / (200 + 12) gives 8 columns.
    TvLazyVerticalGrid(
        columns = TvGridCells.Adaptive(200.dp),
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Items are addressed by index into the flattened list, and the key is built from each
        // item's uniqueKey. Every item spans one cell, and the content type comes through
        // FavoritesGridNoContentType, which yields null for any item. Channel cards always pass
        // isFavorite = true, since everything listed here is a favourite. A series card's subtitle
        // is its season count followed by temporadas.
        items(
            count = items.size,
            key = FavoritesGridItemKey({ it.uniqueKey }, items),
            span = FavoritesGridItemSpan({ _, _ -> GridItemSpan(1) }, items),
            contentType = FavoritesGridContentType(FavoritesGridNoContentType, items),
        ) { index ->
            when (val item = items[index]) {
                is FavoriteGridItem.ChannelItem -> ChannelCard(
                    channel = item.channel,
                    isFavorite = true,
                    onClick = { onChannelClick(item.channel) },
                    onToggleFavorite = { onRemoveChannel(item.channel) },
                )
                is FavoriteGridItem.MovieItem -> FavoriteContentCard(
                    item.movie.name, item.movie.posterUrl, ContentType.VOD, item.movie.genre, item.movie.rating,
                    onClick = { onMovieClick(item.movie) },
                    onRemove = { onRemoveMovie(item.movie) },
                )
                is FavoriteGridItem.SeriesItem -> FavoriteContentCard(
                    item.series.name, item.series.posterUrl, ContentType.SERIES, "${item.series.seasonsCount} temporadas",
                    item.series.rating,
                    onClick = { onSeriesClick(item.series) },
                    onRemove = { onRemoveSeries(item.series) },
                )
            }
        }
    }
}

/** A movie or series card; like the channel card, the Menu key removes it from the favourites. */
@Composable
private fun FavoriteContentCard(
    title: String,
    imageUrl: String,
    contentType: ContentType,
    subtitle: String,
    rating: Double,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // onPreviewKeyEvent sees the key before ContentCard's surface does. A Menu key-down calls
    // onRemove and returns true, which consumes it. Every other event, including the Menu key-up,
    // returns false and reaches the card, so selecting the card still clicks it.
    Box(modifier = Modifier.onPreviewKeyEvent { event ->
        if (event.type == KeyEventType.KeyDown && event.key == Key.Menu) { onRemove(); true } else false
    }) {
        // The badge comes from contentType: SERIES shows Serie, and any other type shows Película.
        // In this file the only other type passed is VOD.
        ContentCard(
            title = title,
            imageUrl = imageUrl,
            onClick = onClick,
            subtitle = subtitle,
            rating = rating,
            badge = if (contentType == ContentType.SERIES) "Serie" else "Película",
        )
    }
}

/** A tab of the favourites: its label, the count of its items and, for a type, its icon. */
@Composable
internal fun FavoriteTab(
    label: String,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector? = null,
) {
    // Colours follow isSelected: brand purple when selected and the surface variant otherwise.
    // Focus lightens each of them, so a focused, selected tab still reads as selected.
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(RoundedCornerShape(20.dp)),
        colors = ButtonDefaults.colors(
            containerColor = if (isSelected) BrandPurple else SurfaceVariant,
            contentColor = if (isSelected) TextOnBrand else TextSecondary,
            focusedContainerColor = if (isSelected) BrandPurpleLight else SurfaceElevated,
        ),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Without an icon (null by default), the row holds only the text; for example, a count
            // of 3 appends (3) to the label.
            icon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(16.dp)) }
            Text(
                "$label ($count)",
                style = SelraRioTypography.labelMedium.copy(color = if (isSelected) TextOnBrand else TextSecondary),
            )
        }
    }
}
