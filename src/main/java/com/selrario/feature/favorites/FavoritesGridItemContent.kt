package com.selrario.feature.favorites

import androidx.compose.runtime.Composer
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.selrario.core.model.Channel
import com.selrario.core.model.ContentType
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

public class FavoritesGridItemContent(private val items: List<FavoriteGridItem>, private
    val onChannelClick: (Channel) -> Unit, private val onRemoveChannel: (Channel) -> Unit,
    private val onMovieClick: (Movie) -> Unit, private val onRemoveMovie: (Movie) -> Unit,
    private val onSeriesClick: (Series) -> Unit, private val onRemoveSeries: (Series) -> Unit):
    (TvLazyGridItemScope, Int, Composer, Int) -> Unit {
  /**
   * Each card's click lambdas capture the item read at this index, so callbacks receive that exact
   * model object.
   */
  public override fun invoke(p1: TvLazyGridItemScope, index: Int, composer: Composer, changed: Int) {
    // 384 marks the constant content type argument as static
    when (val item = items[index]) {
      is FavoriteGridItem.ChannelItem -> FavoriteChannelCard(item.channel, {
        onChannelClick(item.channel)
      }, {
        onRemoveChannel(item.channel)
      }, composer, 0)
      is FavoriteGridItem.MovieItem -> FavoriteContentCard(item.movie.name, item.movie.posterUrl,
          ContentType.VOD, item.movie.genre, item.movie.rating, {
        onMovieClick(item.movie)
      }, {
        onRemoveMovie(item.movie)
      }, composer, 384, 0)
      is FavoriteGridItem.SeriesItem -> FavoriteContentCard(item.series.name,
          item.series.posterUrl, ContentType.SERIES, "${item.series.seasonsCount} temporadas",
          item.series.rating, {
        onSeriesClick(item.series)
      }, {
        onRemoveSeries(item.series)
      }, composer, 384, 0)
    }
  }
}
