package com.selrario.feature.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selrario.core.model.Channel

// Restart lambda: re-runs the zap overlay with the captured arguments and Compose flags.
class ChannelZapOverlayLambda3(
    private val visible: Boolean,
    private val currentChannel: Channel,
    private val previousChannel: Channel?,
    private val nextChannel: Channel?,
    private val targetChannel: Channel,
    private val direction: ZapDirection,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The values are the ones fixed when this instance was built. A rerun therefore shows that
        // visible flag, those channels and those callbacks even if the caller has moved on. p2 is
        // passed on as force.
        recomposeChannelZapOverlay(visible = visible, currentChannel = currentChannel, previousChannel = previousChannel, nextChannel = nextChannel, targetChannel = targetChannel, direction = direction, onPrevious = onPrevious, onNext = onNext, modifier = modifier, changed = changed, defaults = defaults, composer = p1, force = p2)
    }
}
