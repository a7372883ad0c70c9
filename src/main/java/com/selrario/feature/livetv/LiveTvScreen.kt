/*
 * Renders a live TV browser for a TV remote: a header with a channel count and a view-mode toggle,
 * then either the EPG guide or a category chip row, a recently watched row and a channel grid. All
 * content comes from the view model's uiState. User actions go back through view model calls such
 * as onViewModeToggle, onCategorySelected, addToRecent and toggleChannelFavorite. Opening a
 * channel always records it with addToRecent before handing it to the caller's onChannelClick.
 * ChannelCard and FilterChip are the focusable building blocks, and they scale, glow or recolor as
 * focus and selection change.
 */
package com.selrario.feature.livetv

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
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
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selrario.core.designsystem.component.GradientBackground
import com.selrario.core.designsystem.component.LiveDot
import com.selrario.core.designsystem.component.LoadingScreen
import com.selrario.core.designsystem.theme.BrandMagenta
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.FocusBorder
import com.selrario.core.designsystem.theme.FocusGlow
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Category
import com.selrario.core.model.Channel
import com.selrario.feature.epg.EpgScreen

/**
 * Screen entry point. The view model defaults to the Hilt-provided instance, and onChannelClick is
 * the only way a chosen channel leaves this screen.
 */
@Composable
fun LiveTvScreen(
    onChannelClick: (Channel) -> Unit,
    viewModel: LiveTvViewModel = hiltViewModel(),
) {
    // The State object is kept as well as its delegated value, because the same object is handed
    // to the chip and grid item-content helpers below.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by state

    GradientBackground {
        // While loading, only the loading message is shown, so none of the header, chips or grid
        // is composed.
        if (uiState.isLoading) {
            LoadingScreen(message = "Cargando canales...")
        } else {
            Column(modifier = Modifier.fillMaxSize()) {
                // ── Header ──
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("TV en Vivo", style = SelraRioTypography.headlineLarge)
                        // The count comes from filteredChannels, not from all channels, so it
                        // shrinks when a category is selected.
                        Text(
                            "${uiState.filteredChannels.size} canales",
                            style = SelraRioTypography.labelMedium.copy(color = TextTertiary),
                        )
                    }

                    // View mode toggle
                    Button(
                        onClick = { viewModel.onViewModeToggle() },
                        shape = ButtonDefaults.shape(RoundedCornerShape(8.dp)),
                        colors = ButtonDefaults.colors(
                            containerColor = SurfaceVariant,
                            contentColor = TextPrimary,
                            focusedContainerColor = SurfaceElevated,
                        ),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            // The button label shows the mode currently active, not the mode a
                            // press will switch to.
                            when (uiState.viewMode) {
                                LiveTvViewMode.GRID -> { Text("📊"); Text("Grid", style = SelraRioTypography.labelMedium.copy(color = TextPrimary)) }
                                LiveTvViewMode.EPG -> { Text("📺"); Text("EPG", style = SelraRioTypography.labelMedium.copy(color = TextPrimary)) }
                            }
                        }
                    }
                }

                // The guide panel takes the place of the chips, the recent row and the grid.
                if (uiState.viewMode == LiveTvViewMode.EPG) {
                    // Returning from the Column lambda stops composition of everything after this
                    // point. The header above stays visible, so the toggle still works while the
                    // guide is shown.
                    EpgScreen(onChannelClick = onChannelClick)
                    return@Column
                }

                // ── Category tabs ──
                if (uiState.categories.isNotEmpty()) {
                    TvLazyRow(
                        modifier = Modifier.padding(bottom = 14.dp),
                        contentPadding = PaddingValues(horizontal = 48.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        item {
                            FilterChip(
                                label = "Todos",
                                selected = uiState.selectedCategoryId == null,
                                onClick = { viewModel.onCategorySelected(null) },
                            )
                        }
                        // Each chip's key is taken from its Category id, so ids must be unique
                        // within the list.
                        val categories = uiState.categories
                        items(
                            count = categories.size,
                            key = LazyListItemKey({ (it as Category).id }, categories),
                            contentType = LazyListContentType(LazyListNoContentType, categories),
                        ) { index -> with(LazyListItemContent(categories, viewModel, state)) { invoke(index) } }
                    }
                }

                // ── Recientes ──
                if (uiState.recentChannels.isNotEmpty()) {
                    // The header and row appear only when at least one channel has been recorded
                    // as recent.
                    Text(
                        "Vistos Recientemente",
                        modifier = Modifier.padding(horizontal = 48.dp, vertical = 4.dp),
                        style = SelraRioTypography.headlineSmall,
                    )
                    // This row uses 10dp spacing, while the grid below uses 12dp.
                    TvLazyRow(
                        modifier = Modifier.padding(bottom = 16.dp),
                        contentPadding = PaddingValues(horizontal = 48.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The current program is looked up by epgChannelId and may be missing,
                        // which hides the program line. The favorite state is checked by streamId
                        // membership in favoriteChannelIds.
                        items(uiState.recentChannels) { channel ->
                            ChannelCard(
                                channel = channel,
                                currentProgram = uiState.currentPrograms[channel.epgChannelId]?.title,
                                isFavorite = channel.streamId in uiState.favoriteChannelIds,
                                onClick = {
                                    viewModel.addToRecent(channel)
                                    onChannelClick(channel)
                                },
                                onToggleFavorite = { viewModel.toggleChannelFavorite(channel) },
                            )
                        }
                    }
                }

                // Adaptive fits as many columns of at least 200dp as the width allows. For
                // example, 960dp minus 96dp of side padding leaves 864dp, and (864 + 12) / (200 +
                // 12) gives 4 columns.
                TvLazyVerticalGrid(
                    columns = TvGridCells.Adaptive(200.dp),
                    contentPadding = PaddingValues(horizontal = 48.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    val channels = uiState.filteredChannels
                    // This one lambda is shared by every grid cell. It keeps the same order as the
                    // recent row: record the channel as recent first, then open it.
                    val openChannel: (Channel) -> Unit = { channel ->
                        viewModel.addToRecent(channel)
                        onChannelClick(channel)
                    }
                    // Items are keyed by streamId, which must be unique across filteredChannels.
                    // The span lambda gives every channel exactly one cell.
                    items(
                        count = channels.size,
                        key = LazyGridItemKey({ (it as Channel).streamId }, channels),
                        span = LazyGridItemSpan({ _, _ -> GridItemSpan(1) }, channels),
                        contentType = LazyGridContentType(LazyListNoContentType, channels),
                    ) { index -> with(LazyGridItemContent(channels, openChannel, viewModel, state)) { invoke(index) } }
                }
            }
        }
    }
}

/**
 * A 100dp-tall focusable channel tile. Its optional parameters let callers leave out the program
 * line and the favorite handling.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
internal fun ChannelCard(
    channel: Channel,
    currentProgram: String? = null,
    isFavorite: Boolean = false,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit = {},
) {
    // Focus is tracked locally and drives both the scale animation and whether the heart icon
    // appears.
    var isFocused by remember { mutableStateOf(false) }
    // Scale animates between 1.0 and 1.05 over 200 ms. Scaling does not change layout, so a
    // focused 100dp card draws about 105dp tall without moving its neighbors.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.05f else 1.0f,
        animationSpec = tween(200),
        label = "ch_scale",
    )

    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .scale(scale)
            .onFocusChanged { isFocused = it.isFocused }
            .onPreviewKeyEvent { event ->
                // Menu key toggles the favorite state
                if (event.type == KeyEventType.KeyDown && event.key == Key.Menu) {
                    // Only the KeyDown of Menu is consumed, so the Surface never sees it, while
                    // its KeyUp and all other keys return false and still reach the Surface,
                    // including the select key that triggers onClick.
                    onToggleFavorite(); true
                } else false
            },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SurfaceDark,
            focusedContainerColor = SurfaceElevated,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, FocusBorder),
                shape = RoundedCornerShape(12.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = FocusGlow,
                elevation = 8.dp,
            ),
        ),
    ) {
        // The 14dp padding sits inside the fixed 100dp height, leaving 72dp for the logo and text
        // column.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Channel logo
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(SurfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                // The 44dp logo is centered in the 56dp rounded box, leaving a 6dp SurfaceVariant
                // margin on each side.
                AsyncImage(
                    model = channel.logoUrl,
                    contentDescription = channel.name,
                    modifier = Modifier.size(44.dp),
                )
            }

            Spacer(Modifier.width(14.dp))

            // Weight 1 gives the text column all width left over after the logo, the spacer and
            // the optional heart icon.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The channel number is drawn with string interpolation, so a number of any
                    // type is shown as-is.
                    Text(
                        text = "${channel.channelNumber}",
                        style = SelraRioTypography.labelMedium.copy(color = BrandPurpleLight),
                    )
                    Text(
                        text = channel.name,
                        style = SelraRioTypography.labelLarge,
                        maxLines = 1,
                    )
                }

                // When currentProgram is null, both the 2dp spacer and the live-dot row are left
                // out, so the group title moves up.
                if (currentProgram != null) {
                    Spacer(Modifier.height(2.dp))
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        LiveDot()
                        Text(
                            text = currentProgram,
                            style = SelraRioTypography.bodySmall,
                            maxLines = 1,
                        )
                    }
                }

                // The group title is always shown, even when there is a program line.
                Text(
                    text = channel.groupTitle,
                    style = SelraRioTypography.bodySmall.copy(color = TextTertiary),
                    maxLines = 1,
                )
            }

            // Show heart icon when favorited or focused
            if (isFocused || isFavorite) {
                // The filled magenta heart marks a favorite. The outlined gray heart only appears
                // while the card is focused and not a favorite, which hints that Menu will add it.
                Icon(
                    imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = if (isFavorite) "Quitar de favoritos" else "Agregar a favoritos",
                    modifier = Modifier.size(20.dp),
                    tint = if (isFavorite) BrandMagenta else TextTertiary,
                )
            }
        }
    }
}

/**
 * A pill-shaped button whose container, content and focused colors all depend on selected.
 */
@Composable
internal fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(RoundedCornerShape(20.dp)),
        colors = ButtonDefaults.colors(
            containerColor = if (selected) BrandPurple else SurfaceVariant,
            contentColor = if (selected) TextOnBrand else TextSecondary,
            focusedContainerColor = if (selected) BrandPurpleLight else SurfaceElevated,
        ),
    ) {
        // The text color is set explicitly to match the contentColor chosen for the button, so
        // both stay in step when selected changes.
        Text(
            text = label,
            style = SelraRioTypography.labelMedium.copy(
                color = if (selected) TextOnBrand else TextSecondary,
            ),
        )
    }
}
