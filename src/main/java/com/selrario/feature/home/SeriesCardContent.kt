/*
 * Draws one series card and passes the series that card shows to the click callback.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selrario.core.model.Series
import com.selrario.feature.home.components.ContentCard

/** Lambda-class para el contenido de cada card de Series. remember por item. */
internal class SeriesCardContent(
    private val onSeriesClick: (Series) -> Unit,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(series: Series) {
        // The remember keyed on both the callback and the series gives each card a stable click
        // lambda.
        val onClick = remember(onSeriesClick, series) { { onSeriesClick(series) } }
        // The badge interpolates seasonsCount, so 3 yields "3 temporadas".
        ContentCard(
            title = series.name,
            imageUrl = series.posterUrl,
            onClick = onClick,
            badge = "${series.seasonsCount} temporadas",
            rating = series.rating,
        )
    }
}
