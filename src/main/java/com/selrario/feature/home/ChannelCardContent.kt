/*
 * Renders one live channel as a fixed 200 by 130 dp card with a live badge, showing its name, logo
 * and group title, and hands the channel itself to the injected click callback.
 */
package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.selrario.core.model.Channel
import com.selrario.feature.home.components.ContentCard

internal class ChannelCardContent(
    private val onChannelClick: (Channel) -> Unit
) {
    @Composable
    operator fun invoke(channel: Channel) {
        ContentCard(
            title = channel.name,
            imageUrl = channel.logoUrl,
            onClick = { onChannelClick(channel) },
            cardWidth = 200.dp,
            cardHeight = 130.dp,
            subtitle = channel.groupTitle,
            showLiveBadge = true
        )
    }
}
