/*
 * Renders a TV detail screen for one Movie by layering a full-screen backdrop, two gradient
 * overlays and a content row inside a single Box. Every visible value is read from the Movie
 * passed in, and the screen holds no state of its own. The content row pairs a poster, which may
 * carry a rating badge, with a column of title, metadata tags, genre chips, synopsis and action
 * buttons. Pressing Play hands the movie's stream URL and name to the caller's onPlayClick, and
 * playback starts there. Two private helpers, MetadataTag and MetadataDot, give the tag row its
 * text styles.
 */
package com.selrario.feature.vod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selrario.core.designsystem.component.RatingBadge
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.OverlayDark
import com.selrario.core.designsystem.theme.OverlayGradientStart
import com.selrario.core.designsystem.theme.OverlayLight
import com.selrario.core.designsystem.theme.OverlayMedium
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceGlass
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.designsystem.theme.WarningYellow
import com.selrario.core.model.Movie

/**
 * Movie detail screen.
 *
 * Full-bleed backdrop image with gradient overlays, poster on the left,
 * metadata on the right.
 *
 * @param movie The movie to display.
 * @param onPlayClick Callback to start playback.
 * @param modifier Optional modifier.
 */
@Composable
fun VodDetailScreen(
    movie: Movie,
    onPlayClick: (streamUrl: String, title: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box draws its children in declaration order, so the backdrop lies at the bottom, the
    // gradients sit over it and the content Row is drawn last; moving the Row earlier would put it
    // under the image and overlays.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // ── Backdrop image ───────────────────────
        val backdropUrl = movie.backdropUrl.ifBlank { movie.posterUrl }
        // ifBlank treats both empty and whitespace-only backdrop URLs as missing and falls back to
        // the poster URL. Crop fills the whole screen while keeping the image's aspect ratio,
        // trimming whichever edges overflow.
        AsyncImage(
            model = backdropUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // ── Gradient overlays ────────────────────
        // Horizontal: dark on left -> transparent on right
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            OverlayGradientStart,
                            OverlayDark,
                            OverlayMedium,
                            OverlayLight,
                            Color.Transparent,
                        ),
                    )
                ),
        )

        // Vertical: transparent top -> dark bottom
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, BackgroundDark),
                    )
                ),
        )

        // ── Content ──────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(48.dp),
            horizontalArrangement = Arrangement.spacedBy(36.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Poster
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .fillMaxHeight(0.85f)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart,
            ) {
                // fillMaxSize comes before clip, so the rounded 14dp corners are cut from the full
                // poster area rather than from a smaller image.
                AsyncImage(
                    model = movie.posterUrl,
                    contentDescription = movie.name,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(14.dp)),
                    contentScale = ContentScale.Crop,
                )

                // Only a positive rating counts as present, so a rating of zero shows no badge;
                // the metadata row applies the same test before showing its star text.
                if (movie.rating > 0) {
                    // The badge is declared after the poster image, so it draws on top of it,
                    // pinned to the top-right corner and inset by 10dp of padding.
                    RatingBadge(
                        rating = movie.rating,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(10.dp),
                    )
                }
            }

            // Metadata column
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Title
                Text(
                    text = movie.name,
                    style = SelraRioTypography.displayMedium,
                )

                // Fixed gap between the title and the metadata row; it appears even when every tag
                // in that row is hidden.
                Spacer(modifier = Modifier.height(12.dp))

                // Metadata tags row
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each dot is emitted together with the field it precedes, and only after a
                    // field shown before it, so a blank field drops its separator as well.
                    if (movie.releaseDate.isNotBlank()) {
                        // The release date is the first possible field, so no separator is ever
                        // placed before it.
                        MetadataTag(text = movie.releaseDate)
                    }
                    if (movie.duration.isNotBlank()) {
                        // Example: with releaseDate "2019" and duration "2h" the row reads "2019 •
                        // 2h"; with a blank releaseDate it reads just "2h".
                        if (movie.releaseDate.isNotBlank()) MetadataDot()
                        MetadataTag(text = movie.duration)
                    }
                    if (movie.rating > 0) {
                        // Example: with a blank date, duration "1h 40m" and rating 7.5 the row
                        // reads "1h 40m • ★ 7.5"; with both text fields blank it reads only "★
                        // 7.5".
                        if (movie.releaseDate.isNotBlank() || movie.duration.isNotBlank()) MetadataDot()
                        // The rating is interpolated as-is, so its displayed format follows the
                        // value's own string form, not any rounding done here.
                        Text(
                            text = "★ ${movie.rating}",
                            style = SelraRioTypography.labelLarge.copy(color = WarningYellow),
                        )
                    }
                }

                // Genre chips
                if (movie.genre.isNotBlank()) {
                    // This spacer sits inside the genre check, so a blank genre removes both the
                    // chips and the gap above them.
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Splitting accepts any of comma, pipe or slash as a delimiter, and only
                        // the first four pieces become chips. Example: "Action,
                        // Drama|Crime/Thriller/War" gives "Action", " Drama", "Crime" and
                        // "Thriller", and "War" is dropped.
                        movie.genre.split(",", "|", "/").take(4).forEach { genre ->
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(SurfaceGlass)
                                    .padding(horizontal = 12.dp, vertical = 5.dp),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // trim removes the spaces left around a delimiter, so " Drama" is
                                // shown as "Drama".
                                Text(
                                    text = genre.trim(),
                                    style = SelraRioTypography.labelMedium.copy(color = BrandPurpleLight),
                                )
                            }
                        }
                    }
                }

                // Synopsis
                if (movie.plot.isNotBlank()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // maxLines = 5 caps the plot's height, so a long synopsis cannot push the
                    // buttons below the screen.
                    Text(
                        text = movie.plot,
                        style = SelraRioTypography.bodyLarge.copy(color = TextSecondary),
                        maxLines = 5,
                    )
                }

                // This gap before the buttons is always present, whichever of the optional genre
                // and synopsis blocks were drawn.
                Spacer(modifier = Modifier.height(28.dp))

                // ── Action buttons ───────────────
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Play button
                    Button(
                        onClick = { onPlayClick(movie.streamUrl, movie.name) },
                        modifier = Modifier
                            .width(200.dp)
                            .height(50.dp),
                        shape = ButtonDefaults.shape(
                            shape = RoundedCornerShape(10.dp),
                        ),
                        colors = ButtonDefaults.colors(
                            containerColor = BrandPurple,
                            contentColor = TextOnBrand,
                            focusedContainerColor = BrandPurpleLight,
                        ),
                    ) {
                        // The Play button has a fixed 200dp width. It uses brand purple colours
                        // and switches to the lighter purple when focused.
                        Text("Play")
                    }

                    // Trailer button
                    Button(
                        onClick = { },
                        modifier = Modifier.height(50.dp),
                        shape = ButtonDefaults.shape(
                            shape = RoundedCornerShape(10.dp),
                        ),
                        colors = ButtonDefaults.colors(
                            containerColor = SurfaceGlass,
                            contentColor = TextPrimary,
                            focusedContainerColor = SurfaceElevated,
                        ),
                    ) {
                        // This button takes its width from its label, since only its height is
                        // fixed. It uses glass surface colours and changes to the elevated surface
                        // colour when focused.
                        Text("Trailer")
                    }
                }
            }
        }
    }
}

/**
 * MetadataTag shows the release date and duration in bodyMedium with secondary text colour, so
 * every tag in the row shares one style.
 */
@Composable
private fun MetadataTag(text: String) {
    Text(
        text = text,
        style = SelraRioTypography.bodyMedium.copy(color = TextSecondary),
    )
}

/**
 * MetadataDot draws the bullet separator in the tertiary text colour, making it dimmer than the
 * tags it separates.
 */
@Composable
private fun MetadataDot() {
    Text(
        text = "•",
        style = SelraRioTypography.bodyMedium.copy(color = TextTertiary),
    )
}
