package com.selrario.feature.favorites

import androidx.compose.runtime.Composer
import com.selrario.core.model.Channel
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

/**
 * Recomposition entry that re-runs FavoritesScreenContent with the captured lists and callbacks;
 * the incoming Int argument is ignored.
 */
public class FavoritesScreenLambda4(private val items: List<Any>, private val secondaryItems: List<Any>, private val tertiaryItems: List<Any>, private val onChannelClick: (Channel) -> Unit, private val onRemoveChannel: (Channel) -> Unit, private val onMovieClick: (Movie) -> Unit, private val onRemoveMovie: (Movie) -> Unit, private val onSeriesClick: (Series) -> Unit, private val onRemoveSeries: (Series) -> Unit, private val changedFlags: Int): (Composer, Int) -> Unit {
  public override fun invoke(p1: Composer, p2: Int) {
    // Only the lowest bit is forced on; other caller bits pass through, e.g. 0b110 becomes 0b111.
    FavoritesScreenContent(items, secondaryItems, tertiaryItems, onChannelClick, onRemoveChannel,
        onMovieClick, onRemoveMovie, onSeriesClick, onRemoveSeries,
        p1, changedFlags or 0x1)
  }
}
