/*
 * Builds the poster cards and the titled rows that hold them. ContentCard draws a clickable,
 * focusable surface of fixed size with the image or a one-letter fallback and optional overlays.
 * Below the surface it draws the text lines and the rating. ContentCarousel lays out a header
 * above a horizontal lazy row and leaves each item's card to the caller's cardContent.
 */
package com.selrario.feature.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selrario.core.designsystem.component.BadgeType
import com.selrario.core.designsystem.component.ContentBadge
import com.selrario.core.designsystem.component.RatingBadge
import com.selrario.core.designsystem.theme.FocusBorder
import com.selrario.core.designsystem.theme.SelraRioShapes
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceElevated
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextSecondary

/**
 * A poster card: the image (or the title's initial while there is none), an optional live badge
 * and label on it, and the title, subtitle and rating below.
 */
@Composable
fun ContentCard(
    title: String,
    imageUrl: String,
    onClick: () -> Unit,
    subtitle: String = "",
    rating: Double = 0.0,
    badge: String? = null,
    showLiveBadge: Boolean = false,
    cardWidth: Dp = 160.dp,
    cardHeight: Dp = 220.dp,
) {
    // The column is fixed to cardWidth, so a long title or subtitle is cut with an ellipsis at the
    // card's width instead of widening the card.
    Column(modifier = Modifier.width(cardWidth), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The Surface is the focus target: it takes the click, and while focused it switches to
        // the elevated colour and draws a 2 dp FocusBorder in the card's shape.
        Surface(
            onClick = onClick,
            modifier = Modifier.size(cardWidth, cardHeight),
            shape = ClickableSurfaceDefaults.shape(shape = SelraRioShapes.cardMedium),
            colors = ClickableSurfaceDefaults.colors(containerColor = SurfaceVariant, focusedContainerColor = SurfaceElevated),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(border = BorderStroke(2.dp, FocusBorder), shape = SelraRioShapes.cardMedium),
            ),
        ) {
            // A blank URL, either empty or whitespace only, shows the title's first character in
            // upper case; for example, the title abc shows A. An empty title shows no text.
            if (imageUrl.isBlank()) {
                Text(
                    text = title.take(1).uppercase(),
                    style = SelraRioTypography.displayMedium,
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // The overlays are drawn after the image, so they sit on top of it: the live badge at
            // the top-left corner and the badge text at the bottom-left, each inset by 8 dp.
            if (showLiveBadge) {
                ContentBadge(type = BadgeType.LIVE, modifier = Modifier.align(Alignment.TopStart).padding(8.dp))
            }
            badge?.let {
                Text(
                    text = it,
                    style = SelraRioTypography.labelSmall,
                    modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                )
            }
        }
        // The title always takes one line. The subtitle appears only when it is not blank, so an
        // empty subtitle adds no height.
        Text(text = title, style = SelraRioTypography.labelLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (subtitle.isNotBlank()) {
            Text(text = subtitle, style = SelraRioTypography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // RatingBadge is called for every card, including those that keep the default rating of
        // 0.0.
        RatingBadge(rating = rating)
    }
}

/**
 * A titled horizontal row of cards; showViewAll adds a "Ver todo" hint beside the title, and
 * showRating marks a row whose cards carry their rating.
 */
@Composable
fun <T> ContentCarousel(
    title: String,
    items: List<T>,
    showViewAll: Boolean = false,
    @Suppress("UNUSED_PARAMETER") showRating: Boolean = false,
    cardContent: @Composable (T) -> Unit,
) {
    // The header and the cards share the 48 dp side inset, so the first card lines up under the
    // title.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(text = title, style = SelraRioTypography.headlineSmall)
            if (showViewAll) {
                Text(text = "Ver todo", style = SelraRioTypography.labelMedium.copy(color = TextSecondary))
            }
        }
        TvLazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The items are given no key, so the row identifies them by position.
            items(items) { cardContent(it) }
        }
    }
}
