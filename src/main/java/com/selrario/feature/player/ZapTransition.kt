/*
 * Draws the channel-zap panel for the player: a faded-in card pinned to the right edge that holds
 * the previous, target and next channels plus CH- and CH+ buttons. ChannelZapOverlay owns the
 * visibility and the animated offset and hands that offset to ZapTransition, which only shifts its
 * column and runs no animation of its own. Button presses go straight back to the caller through
 * onPrevious and onNext, and ZapTransition keeps no state.
 */
package com.selrario.feature.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.model.Channel

/**
 * The zap overlay shown while D-pad up/down changes channel: the previous, the target and the next
 * channel of the list, with CH- and CH+ to move on.
 */
@Composable
fun ChannelZapOverlay(
    visible: Boolean,
    currentChannel: Channel,
    previousChannel: Channel?,
    nextChannel: Channel?,
    targetChannel: Channel,
    direction: ZapDirection,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list slides in from the side the zap came from and settles at 0.
    val offset by animateFloatAsState(if (visible) 0f else 1f, label = "zap_offset")
    // AnimatedVisibility does the fading, while the offset animates alongside it, so on hide the
    // content fades out and drifts towards an offset of 1 at the same time.
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // CenterEnd with an end padding keeps the 320 dp panel vertically centred, 48 dp in from
        // the right edge.
        Box(modifier = Modifier.fillMaxSize().padding(end = 48.dp), contentAlignment = Alignment.CenterEnd) {
            Column(
                modifier = Modifier.width(320.dp).background(SurfaceDark.copy(alpha = 0.92f), RoundedCornerShape(16.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                ZapTransition(currentChannel, previousChannel, nextChannel, targetChannel, direction, offset)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Both buttons call back on every press without checking whether a neighbour
                    // exists, so the caller decides what CH- or CH+ does at either end of the
                    // list.
                    Button(onClick = onPrevious) { Text("CH -") }
                    Button(onClick = onNext) { Text("CH +") }
                }
            }
        }
    }
}

/**
 * Previous, target and next channel, shifted by offset (0 at rest, 1 a full step) towards the zap's
 * direction.
 */
@Composable
fun ZapTransition(
    currentChannel: Channel,
    previousChannel: Channel?,
    nextChannel: Channel?,
    targetChannel: Channel,
    direction: ZapDirection,
    offset: Float,
    modifier: Modifier = Modifier,
) {
    // graphicsLayer moves the drawn column without changing its layout size, and translationY is
    // in pixels, so offset 0.5 with UP gives -24 px (upwards) and with any other direction gives
    // +24 px.
    Column(
        modifier = modifier.graphicsLayer { translationY = offset * if (direction == ZapDirection.UP) -48f else 48f },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null neighbour, as at either end of the list, drops its row, leaving the target card
        // first or last; isCurrent marks the neighbour that is still the playing channel.
        previousChannel?.let {
            MiniChannelRow(it, isTarget = false, isCurrent = it == currentChannel, directionIcon = Icons.Filled.KeyboardArrowUp)
        }
        // The target card always gets a countdownProgress of 1f.
        TargetChannelCard(channel = targetChannel, countdownProgress = 1f)
        nextChannel?.let {
            MiniChannelRow(it, isTarget = false, isCurrent = it == currentChannel, directionIcon = Icons.Filled.KeyboardArrowDown)
        }
    }
}
