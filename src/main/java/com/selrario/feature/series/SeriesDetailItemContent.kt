/*
 * Renders the text block of a series detail screen as one TV lazy-list item: the title, a row of
 * release date, season count and rating, up to four genre chips, and a plot preview. The series is
 * fixed when the class is built and is only read here. Content is an extension on
 * TvLazyListItemScope, so it can only be called from inside a TV lazy list item block. Optional
 * parts are skipped when blank or non-positive, and each carries its own top spacer so no empty
 * gap is left.
 */
package com.selrario.feature.series

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.material3.Text

import com.selrario.core.designsystem.component.RatingBadge
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.SurfaceGlass
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Series

// ── Info block ──────────────────────────────────────────────────────────────

internal class SeriesDetailItemContent(private val series: Series) {
    /**
     * Horizontal padding of 48.dp applies to every child in the column, so the title, rows and
     * plot all share one left edge.
     */
    @Composable
    fun TvLazyListItemScope.Content() {
        Column(Modifier.padding(horizontal = 48.dp)) {
            Text(series.name, style = SelraRioTypography.displayMedium)

            Spacer(Modifier.height(10.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank release date adds no Text at all, so the row's 10.dp spacing does not
                // leave an empty slot.
                if (series.releaseDate.isNotBlank()) {
                    Text(series.releaseDate, style = SelraRioTypography.bodyMedium)
                }
                Text(
                    "•",
                    style = SelraRioTypography.bodyMedium.copy(color = TextTertiary),
                )
                // seasonsCount is put into the label as it is, zero included.
                Text(
                    "${series.seasonsCount} temporadas",
                    style = SelraRioTypography.bodyMedium,
                )
                // A rating of 0.0 or below shows no badge, so zero is treated as no rating.
                if (series.rating > 0.0) {
                    RatingBadge(rating = series.rating)
                }
            }

            if (series.genre.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Any comma, pipe or slash splits the genres and only the first four become
                    // chips; for example "Drama, Crime|Thriller/Mystery/Horror" gives Drama,
                    // Crime, Thriller and Mystery.
                    series.genre.split(",", "|", "/").take(4).forEach { genre ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(SurfaceGlass)
                                .padding(horizontal = 12.dp, vertical = 5.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Trimming drops spaces left around separators, so " Crime" shows as
                            // "Crime".
                            Text(
                                genre.trim(),
                                style = SelraRioTypography.labelMedium.copy(
                                    color = BrandPurpleLight
                                ),
                            )
                        }
                    }
                }
            }

            if (series.plot.isNotBlank()) {
                Spacer(Modifier.height(16.dp))
                // The plot is capped at four lines, which keeps long text from pushing the rest of
                // the list down.
                Text(
                    series.plot,
                    style = SelraRioTypography.bodyLarge.copy(color = TextSecondary),
                    maxLines = 4,
                )
            }
        }
    }
}
