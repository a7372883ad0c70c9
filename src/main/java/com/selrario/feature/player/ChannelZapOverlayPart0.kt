package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selrario.core.model.Channel

// Restart lambda: re-runs the zap transition with the captured arguments and Compose flags.
class ChannelZapOverlayLambda0(
    private val currentChannel: Channel,
    private val previousChannel: Channel?,
    private val nextChannel: Channel?,
    private val targetChannel: Channel,
    private val direction: ZapDirection,
    private val offset: Float,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Every argument goes back exactly as captured, changed and defaults included, so the
        // rerun sees the same inputs and flags. Only the composer and p2 come from this call.
        recomposeZapTransition(currentChannel = currentChannel, previousChannel = previousChannel, nextChannel = nextChannel, targetChannel = targetChannel, direction = direction, offset = offset, modifier = modifier, changed = changed, defaults = defaults, composer = p1, force = p2)
    }
}
