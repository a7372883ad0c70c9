/*
 * Renders a TV series detail page from the state exposed by SeriesDetailViewModel. The page is
 * either a loading screen, an error message, or a fixed backdrop with a scrolling list over it.
 * The list holds a header, season chips and the rows for one season. Choosing a chip goes back to
 * the view model through onSeasonSelected, and the new selectedSeason then decides which episode
 * list is drawn. Clicking an episode first loads that whole season into PlayerMediaQueue and only
 * then calls onEpisodeClick, so the queue is ready before navigation happens.
 */
package com.selrario.feature.series

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selrario.core.common.PlayerMediaQueue
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.FocusBorder
import com.selrario.core.designsystem.theme.FocusGlow
import com.selrario.core.designsystem.theme.OverlayLight
import com.selrario.core.designsystem.theme.OverlayMedium
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.ContentType
import com.selrario.core.model.Episode
import com.selrario.feature.livetv.FilterChip

/**
 * Entry point of the detail page; onEpisodeClick receives the series id, the clicked episode's id
 * and its zero-based position in the current season's list, in that order.
 */
@Composable
fun SeriesDetailScreen(
    onEpisodeClick: (Int, Int, Int) -> Unit,
    viewModel: SeriesDetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new state recomposes the whole when block.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    GradientBackground {
        when {
            // Loading takes priority over any series already in state. When nothing is loading and
            // series is null, the error is shown.
            uiState.isLoading -> LoadingScreen("Cargando serie...")
            // When error is null, orEmpty leaves only the fixed sentence with a trailing space, so
            // the text still renders.
            uiState.series == null -> Text(
                text = "No se pudo cargar la serie. ${uiState.error.orEmpty()}",
                style = SelraRioTypography.bodyLarge.copy(color = ErrorRed),
                modifier = Modifier.align(Alignment.Center),
            )
            // The series is read once into a local non-null value, so every later use in this
            // branch sees the same object.
            uiState.series != null -> {
                val series = uiState.series!!

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A blank or whitespace-only backdrop URL falls back to the poster. For
                    // example, a series with backdropUrl "" and posterUrl set shows the poster
                    // cropped to the 320dp banner.
                    val backdropUrl = series.backdropUrl.ifBlank { series.posterUrl }

                    AsyncImage(
                        model = backdropUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // This overlay must keep the image's 320dp height so the gradient ends in
                    // BackgroundDark exactly where the image ends.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        OverlayLight,
                                        OverlayMedium,
                                        BackgroundDark,
                                    )
                                )
                            )
                    )

                    // The list is a sibling drawn after the image and gradient, so it scrolls over
                    // them while they stay fixed. The 200dp top padding makes the header start
                    // over the last 120dp of the 320dp banner.
                    TvLazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(top = 200.dp, bottom = 40.dp),
                    ) {
                        // Content() is called inside with, so it resolves against the
                        // SeriesDetailItemContent built for this series.
                        item {
                            with(SeriesDetailItemContent(series)) { Content() }
                        }

                        item {
                            // Season numbers come only from the keys of the episodes map, so a
                            // season with no entry in the map gets no chip.
                            SeasonSelector(
                                seasons = uiState.episodes.keys.toList(),
                                selectedSeason = uiState.selectedSeason,
                                onSeasonSelect = { viewModel.onSeasonSelected(it) },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 16.dp),
                            )
                        }

                        // If selectedSeason has no entry in the map, the list is empty and no
                        // episode rows are drawn, rather than failing.
                        val seasonEpisodes = uiState.episodes[uiState.selectedSeason] ?: emptyList()

                        // Rows are addressed by position. The number shown is the 1-based
                        // position, not episodeNumber: a season whose episodes are numbered 3 and
                        // 4 shows 1 and 2 on the left but E3 and E4 in the titles.
                        items(seasonEpisodes.size) { index ->
                            val episode = seasonEpisodes[index]
                            EpisodeRow(
                                episode = episode,
                                episodeIndex = index + 1,
                                onClick = {
                                    // The player plays on through the rest of this season. Each episode's
                                    // progress is kept under the series id, which Home's continue watching reads.
                                    PlayerMediaQueue.load(
                                        seasonEpisodes.map {
                                            // Every episode of the season is mapped in list order,
                                            // and the clicked index is passed as the start.
                                            // Clicking the third row therefore starts the queue at
                                            // position 2, with the earlier episodes still in the
                                            // queue.
                                            PlayerMediaQueue.MediaItem(it.streamUrl, "E${it.episodeNumber}. ${it.title}", series.seriesId, ContentType.SERIES.name)
                                        },
                                        index,
                                    )
                                    onEpisodeClick(series.seriesId, episode.id, index)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One focusable row for an episode; its focus state drives the thumbnail overlay and the arrow
 * colour.
 */
@Composable
private fun EpisodeRow(
    episode: Episode,
    episodeIndex: Int,
    onClick: () -> Unit,
) {
    // Remembered per row and written only by onFocusChanged below, so it follows the TV focus of
    // this Surface.
    var isFocused by remember { mutableStateOf(false) }

    // The container colour, the 1.5dp border and the 6dp glow change only when the row is focused;
    // unfocused rows keep the default shape look with SurfaceDark.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 4.dp)
            .onFocusChanged { isFocused = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SurfaceDark,
            focusedContainerColor = SurfaceElevated,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.5.dp, FocusBorder),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = FocusGlow,
                elevation = 6.dp,
            ),
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The fixed 32dp width keeps thumbnails and titles lined up whether the position has
            // one digit or two.
            Text(
                text = "$episodeIndex",
                style = SelraRioTypography.headlineMedium.copy(
                    color = TextTertiary
                ),
                modifier = Modifier.width(32.dp),
            )

            // A blank posterUrl drops the whole thumbnail box, play overlay included, so the text
            // column moves left into its place.
            if (episode.posterUrl.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .size(width = 130.dp, height = 74.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(SurfaceVariant)
                ) {
                    AsyncImage(
                        model = episode.posterUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // Declared after the image, so the dimming layer and the play glyph draw on
                    // top of it.
                    if (isFocused) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(OverlayMedium),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "▶",
                                style = SelraRioTypography.headlineMedium.copy(
                                    color = TextOnBrand
                                ),
                            )
                        }
                    }
                }
            }

            // The weight gives this column all width left over after the fixed items, which keeps
            // the arrow pinned to the row's right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "E${episode.episodeNumber}. ${episode.title}",
                    style = SelraRioTypography.labelLarge,
                    maxLines = 1,
                )
                // Each spacer is added only together with its text, so a blank plot or duration
                // leaves no empty gap.
                if (episode.plot.isNotBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = episode.plot,
                        style = SelraRioTypography.bodySmall.copy(
                            color = TextSecondary
                        ),
                        maxLines = 2,
                    )
                }
                // The duration string is shown as given, with no parsing or formatting here.
                if (episode.duration.isNotBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = episode.duration,
                        style = SelraRioTypography.metadata,
                    )
                }
            }

            // The arrow turns BrandPurpleLight only while the row has focus and is TextTertiary
            // otherwise.
            Text(
                text = "›",
                style = SelraRioTypography.headlineLarge.copy(
                    color = if (isFocused) BrandPurpleLight else TextTertiary,
                ),
            )
        }
    }
}

/**
 * A horizontal row of season chips; it holds no state and reports choices only through
 * onSeasonSelect.
 */
@Composable
private fun SeasonSelector(
    seasons: List<Int>,
    selectedSeason: Int,
    onSeasonSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.padding(horizontal = 48.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Sorting puts the chips in ascending season order whatever the map's key order is. If
        // selectedSeason is not among the seasons, no chip is shown as selected.
        seasons.sorted().forEach { season ->
            FilterChip("Temporada $season", season == selectedSeason) { onSeasonSelect(season) }
        }
    }
}
