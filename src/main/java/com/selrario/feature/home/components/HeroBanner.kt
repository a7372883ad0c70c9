/*
 * Draws a fixed-height banner for one FeaturedContent: a cropped backdrop image, three gradient
 * layers over it, and a left-anchored column of genre chips, title, description and an optional
 * play button. Children of the outer Box are drawn in declaration order, so each gradient covers
 * the image and the text column sits on top of everything. Genre chips are delegated to the
 * private MetadataChip. The composable holds no state: what it shows depends only on the fields of
 * content and on whether onPlayClick is null.
 */
package com.selrario.feature.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.OverlayDark
import com.selrario.core.designsystem.theme.OverlayGradientStart
import com.selrario.core.designsystem.theme.OverlayLight
import com.selrario.core.designsystem.theme.OverlayMedium
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceGlass
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.feature.home.FeaturedContent

/**
 * Featured content banner at the top of the Home screen.
 *
 * - Height: 400dp fixed.
 * - Background image: Coil AsyncImage with Crop scale. The image fills
 *   the container edge-to-edge.
 * - Poster gradient: horizontal gradient from dark on the left
 *   (where text sits) to fully transparent on the right.
 * - Top shade and bottom bleed: vertical gradients at the top and the
 *   bottom edge of the banner.
 * - Text content: left-aligned, limited to 55% of the banner width.
 * - Clip: rounded corners on the container.
 */
@Composable
fun HeroBanner(
    content: FeaturedContent,
    modifier: Modifier = Modifier,
    onPlayClick: (() -> Unit)? = null,
) {
    // Modifiers apply in order: padding comes before clip, so the rounded corners follow the inset
    // card rather than the full 400dp row. The visible card is 400 − 2×16 = 368dp tall with 48dp
    // margins at each side, and every fillMaxSize or fillMaxWidth child is measured against that
    // inner area. In the horizontal gradient below, endX = Float.POSITIVE_INFINITY makes the
    // gradient stretch to the full drawn width of this area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(400.dp)
            .padding(horizontal = 48.dp, vertical = 16.dp)
            .clip(RoundedCornerShape(16.dp)),
    ) {
        // ── Background poster image ───────────────────────────────
        AsyncImage(
            model = content.backdropUrl,
            contentDescription = content.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // ── Top shade: dark → transparent ─────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .align(Alignment.TopCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.4f),
                            Color.Transparent,
                        ),
                    ),
                ),
        )

        // ── Horizontal gradient: opaque left → transparent right ──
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
                        startX = 0f,
                        endX   = Float.POSITIVE_INFINITY,
                    ),
                ),
        )

        // ── Bottom bleed: blend into background ────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            BackgroundDark.copy(alpha = 0.7f),
                        ),
                    ),
                ),
        )

        // ── Text content ──────────────────────────────────────────
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 36.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
                .fillMaxWidth(0.55f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Genre chips
            if (content.genre.isNotBlank()) {
                // The chips are built only for a non-blank genre, so no empty row takes up height.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment     = Alignment.Top,
                ) {
                    // Any of ",", "|" or "/" acts as a separator, only the first three pieces are
                    // kept, and each piece is trimmed before it is shown. For example, "Drama,
                    // Acción | Thriller / Comedia" gives the chips "Drama", "Acción" and
                    // "Thriller".
                    content.genre.split(",", "|", "/")
                        .take(3)
                        .forEach { tag -> MetadataChip(tag.trim()) }
                }
                // The spacer sits inside the genre check, so when there are no chips the title
                // starts at the top of the column with no gap above it.
                Spacer(Modifier.height(12.dp))
            }

            // Title
            Text(
                text  = content.title,
                maxLines = 2,
                style = SelraRioTypography.displayMedium,
            )

            // Description
            if (content.description.isNotBlank()) {
                // The gap is created together with the description, so a blank description leaves
                // no stray 10dp gap under the title.
                Spacer(Modifier.height(10.dp))
                // Both the title and the description are capped at two lines, which keeps the
                // column height bounded within the 368dp card.
                Text(
                    text  = content.description,
                    maxLines = 2,
                    style = SelraRioTypography.bodyLarge.copy(
                        color = TextSecondary,
                    ),
                )
            }

            // Optional CTA button
            if (onPlayClick != null) {
                // The 18dp gap exists only when the button does, so without a handler the column
                // ends at the title or the description.
                Spacer(Modifier.height(18.dp))
                // The container color switches to BrandPurpleLight when the button has focus,
                // which is the visible focus cue on a TV remote; unfocused it uses BrandPurple
                // with TextOnBrand content.
                Button(
                    onClick = onPlayClick,
                    modifier = Modifier.height(44.dp),
                    colors = ButtonDefaults.colors(
                        containerColor  = BrandPurple,
                        contentColor    = TextOnBrand,
                        focusedContainerColor = BrandPurpleLight,
                    ),
                    shape = ButtonDefaults.shape(
                        shape = RoundedCornerShape(10.dp),
                    ),
                ) {
                    // The label is a fixed string and does not come from content, so it is the
                    // same for every featured item.
                    Text(
                        text = "▶  Reproducir",
                        style = SelraRioTypography.labelLarge,
                    )
                }
            }
        }
    }
}

/**
 * Renders one genre tag. clip comes before background so the fill follows the 4dp rounded corners,
 * and padding comes after background so the fill also covers the 10dp by 4dp inset around the
 * text.
 */
@Composable
private fun MetadataChip(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(SurfaceGlass)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        // copy keeps the labelMedium sizing and only replaces its color with TextSecondary, which
        // matches the description text in the banner.
        Text(
            text  = text,
            style = SelraRioTypography.labelMedium.copy(color = TextSecondary),
        )
    }
}
