package com.selrario.feature.livetv

import com.selrario.core.model.Category
import com.selrario.core.model.Channel

/** Opens the channel of a card. */
class ChannelClickHandler(
    private val onChannelClick: (Channel) -> Unit,
    private val channel: Channel,
) : () -> Unit {
    override fun invoke() = onChannelClick(channel)
}

/** A card's secondary action (the Menu key): adds or removes the channel as a favourite. */
class ChannelFavoriteHandler(
    private val viewModel: LiveTvViewModel,
    private val channel: Channel,
) : () -> Unit {
    override fun invoke() = viewModel.toggleChannelFavorite(channel)
}

/** Narrows the grid to the chip's category. */
class CategoryClickHandler(
    private val viewModel: LiveTvViewModel,
    private val category: Category,
) : () -> Unit {
    override fun invoke() = viewModel.onCategorySelected(category.id)
}
