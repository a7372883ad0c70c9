/*
 * Draws two small rounded chips for labelling content: one takes its text and both colors from a
 * BadgeType, the other formats a numeric rating on a fixed yellow fill. Both use the same corner
 * radius, padding and small label style, so they match in size when shown side by side.
 */
package com.selrario.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.WarningYellow

/**
 * Badge showing the label of a [BadgeType] in its colors.
 */
@Composable
fun ContentBadge(
    type: BadgeType,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes last so
    // it insets the text inside the colored area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(type.bgColor)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = type.label,
            style = SelraRioTypography.labelSmall.copy(color = type.textColor),
        )
    }
}

/**
 * Rating chip showing a star and numeric rating (e.g. "★ 8.2").
 * Nothing is shown when the rating is not positive.
 */
@Composable
fun RatingBadge(
    rating: Double,
    modifier: Modifier = Modifier,
) {
    // A zero or negative rating emits nothing at all.
    if (rating <= 0.0) return
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(WarningYellow.copy(alpha = 0.90f))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // One decimal place with rounding, so 8.16 shows as "★ 8.2".
        Text(
            text = "★ ${"%.1f".format(rating)}",
            style = SelraRioTypography.labelSmall.copy(color = BackgroundDark),
        )
    }
}
