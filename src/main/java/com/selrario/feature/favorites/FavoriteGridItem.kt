package com.selrario.feature.favorites

import com.selrario.core.model.Channel
import com.selrario.core.model.Movie
import com.selrario.core.model.Series

/** Item de grid nas Favoritas (canal, filme ou série), com key único por tipo e id. */
sealed class FavoriteGridItem {
    /**
     * Type prefixes keep keys distinct, so a channel, movie and series sharing one id never
     * collide in the grid.
     */
    abstract val uniqueKey: String

    data class ChannelItem(val channel: Channel) : FavoriteGridItem() {
        override val uniqueKey: String = "live_${channel.streamId}"
    }

    data class MovieItem(val movie: Movie) : FavoriteGridItem() {
        override val uniqueKey: String = "vod_${movie.streamId}"
    }

    data class SeriesItem(val series: Series) : FavoriteGridItem() {
        override val uniqueKey: String = "series_${series.seriesId}"
    }
}
