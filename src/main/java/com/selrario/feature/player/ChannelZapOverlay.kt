/*
 * Shows a floating channel-zap panel at the right edge and confirms the target channel
 * automatically after a two-second countdown. ChannelZapOverlay holds that countdown, restarts it
 * for each target streamId, and passes the remaining fraction to ZapPanel. ZapPanel stacks an
 * optional previous-channel row, the large target card and an optional next-channel row.
 * TargetChannelCard turns the fraction into a progress bar. MiniChannelRow sets its opacity and
 * badge by comparing streamIds with the target and the current channel.
 */
package com.selrario.feature.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selrario.core.designsystem.theme.BackgroundDark
import com.selrario.core.designsystem.theme.BrandBlue
import com.selrario.core.designsystem.theme.BrandMagenta
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceDark
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextPrimary
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.designsystem.theme.TextTertiary
import com.selrario.core.model.Channel
import kotlinx.coroutines.delay

/**
 * Panel flotante de selección de canal para navegación CH+/CH-.
 *
 * Muestra 3 tarjetas verticales:
 * - Canal anterior (pequeño, semi-transparente)
 * - Canal objetivo (grande, resaltado) ← se cambia con CH+/CH-
 * - Canal siguiente (pequeño, semi-transparente)
 *
 * Con countdown de auto-aceptación.
 */
@Composable
fun ChannelZapOverlay(
    isVisible: Boolean,
    targetChannel: Channel?,
    previousChannel: Channel?,
    nextChannel: Channel?,
    currentChannel: Channel?,
    zapDirection: ZapDirection,
    onConfirmZap: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The panel is visible only when isVisible is true and a target exists. For UP, initialOffsetY
    // returns the negative content height, so the panel slides in from one full height above; for
    // any other direction it comes from below. Entry takes 250 ms with a fade, and exit is a 400
    // ms fade only.
    AnimatedVisibility(
        visible = isVisible && targetChannel != null,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(250),
            initialOffsetY = { if (zapDirection == ZapDirection.UP) -it else it },
        ) + fadeIn(
            animationSpec = tween(250),
            initialAlpha = 0f,
        ),
        exit = fadeOut(
            animationSpec = tween(400),
            targetAlpha = 0f,
        ),
    ) {
        // The content keeps composing while the exit fade runs, when the target may already be
        // null. This check also gives the code below a non-null Channel.
        if (targetChannel != null) {
            // streamId keys both the remembered countdown and the effect. Each new target from a
            // CH+/CH- press resets the count to 2000 and restarts the loop, while recomposing with
            // the same target keeps the running count.
            val channelId = targetChannel.streamId

            // Auto-accept timer: recreated per channel via key
            var countdownMs by remember(channelId) { mutableIntStateOf(2000) }
            // Each tick subtracts 50 ms, so the loop runs 40 ticks (2000 / 50) plus scheduling
            // delays. If the key changes or the content leaves composition, delay throws
            // cancellation and onConfirmZap is never reached for that channel.
            LaunchedEffect(channelId) {
                while (countdownMs > 0) {
                    delay(50)
                    countdownMs -= 50
                }
                // Runs at most once per streamId, when the count hits exactly zero; 2000 is a
                // multiple of 50, so the count never goes negative.
                onConfirmZap()
            }

            // Fills the overlay and pins the panel to the vertical center of the right edge, 48 dp
            // in from the border.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 48.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The value passed is the fraction of time remaining: 2000 ms gives 1.0, 1000 ms
                // gives 0.5 and 0 ms gives 0.0.
                ZapPanel(
                    targetChannel = targetChannel,
                    previousChannel = previousChannel,
                    nextChannel = nextChannel,
                    currentChannel = currentChannel,
                    zapDirection = zapDirection,
                    countdownProgress = countdownMs / 2000f,
                )
            }
        }
    }
}

/**
 * Lays out a fixed 340 dp column: previous row, divider, target card, divider, next row. Both
 * dividers are drawn even when a neighbor is null, so the card keeps its lines above and below.
 */
@Composable
private fun ZapPanel(
    targetChannel: Channel,
    previousChannel: Channel?,
    nextChannel: Channel?,
    currentChannel: Channel?,
    zapDirection: ZapDirection,
    countdownProgress: Float,
    modifier: Modifier = Modifier,
) {
    // The gradient runs from nearly opaque surface to background colour, so the video behind shows
    // through only slightly.
    Column(
        modifier = modifier
            .width(340.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        SurfaceDark.copy(alpha = 0.95f),
                        BackgroundDark.copy(alpha = 0.98f),
                    ),
                ),
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // ── Previous channel (small) ─────────────────────────────
        if (previousChannel != null) {
            // The previous row is marked as the target only when zapping UP and its streamId
            // equals the target's. It is marked current by streamId against currentChannel, and no
            // match occurs when currentChannel is null.
            MiniChannelRow(
                channel = previousChannel,
                isTarget = zapDirection == ZapDirection.UP &&
                    previousChannel.streamId == targetChannel.streamId,
                isCurrent = currentChannel != null &&
                    previousChannel.streamId == currentChannel.streamId,
                directionIcon = Icons.Filled.KeyboardArrowUp,
            )
        }

        // Thin divider at 30 % alpha between the previous row and the target card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(SurfaceVariant.copy(alpha = 0.3f)),
        )

        // ── Target channel (large) ──────────────────────────────
        TargetChannelCard(
            channel = targetChannel,
            countdownProgress = countdownProgress,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(SurfaceVariant.copy(alpha = 0.3f)),
        )

        // ── Next channel (small) ─────────────────────────────────
        if (nextChannel != null) {
            // Mirrors the previous row: a target match counts only when zapping DOWN.
            MiniChannelRow(
                channel = nextChannel,
                isTarget = zapDirection == ZapDirection.DOWN &&
                    nextChannel.streamId == targetChannel.streamId,
                isCurrent = currentChannel != null &&
                    nextChannel.streamId == currentChannel.streamId,
                directionIcon = Icons.Filled.KeyboardArrowDown,
            )
        }
    }
}

// ── Target channel card (large) ───────────────────────────────────────

@Composable
internal fun TargetChannelCard(
    channel: Channel,
    countdownProgress: Float,
    modifier: Modifier = Modifier,
) {
    // The card tints its purple background at 10 % alpha so it stands out from the mini rows drawn
    // above and below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(BrandPurple.copy(alpha = 0.1f))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Channel info row
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Logo
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(SurfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                // A non-empty logoUrl is loaded through Coil at 40 dp. An empty one falls back to
                // the generic TV icon.
                if (channel.logoUrl.isNotEmpty()) {
                    AsyncImage(
                        model = channel.logoUrl,
                        contentDescription = channel.name,
                        modifier = Modifier.size(40.dp),
                    )
                } else {
                    // The fallback icon has no content description because the channel name is
                    // shown as text next to it.
                    Icon(
                        imageVector = Icons.Filled.Tv,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = TextSecondary,
                    )
                }
            }

            // Weight 1 lets the text column take the width left after the 52 dp logo and 14 dp
            // gap, so long names are cut with an ellipsis instead of pushing the row wider.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                // Prefixes the number, so channelNumber 7 renders as "CH 7".
                Text(
                    text = "CH ${channel.channelNumber}",
                    style = SelraRioTypography.labelSmall.copy(color = BrandPurpleLight),
                )
                Text(
                    text = channel.name,
                    style = SelraRioTypography.headlineSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The group line is left out entirely when the title is empty, so no blank line
                // takes space.
                if (channel.groupTitle.isNotEmpty()) {
                    Text(
                        text = channel.groupTitle,
                        style = SelraRioTypography.bodySmall.copy(color = TextTertiary),
                        maxLines = 1,
                    )
                }
            }
        }

        // Countdown bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(SurfaceVariant.copy(alpha = 0.3f)),
        ) {
            // Fill width is 1 minus the remaining fraction, so the bar grows as time runs out. At
            // 1500 ms left, progress is 0.75 and the bar fills 0.25 of the track; at zero it is
            // full.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f - countdownProgress)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(BrandBlue, BrandPurple, BrandMagenta),
                        ),
                    ),
            )
        }

        // This composable only shows the hint and handles no key input itself.
        Text(
            text = "Presiona OK para confirmar",
            style = SelraRioTypography.bodySmall.copy(color = TextTertiary),
        )
    }
}

// ── Mini channel row (small) ──────────────────────────────────────────

@Composable
internal fun MiniChannelRow(
    channel: Channel,
    isTarget: Boolean,
    isCurrent: Boolean,
    directionIcon: ImageVector,
    modifier: Modifier = Modifier,
) {
    // Target takes precedence over current, so a row that is both is drawn at full opacity.
    // Current rows use 0.7 and all other rows 0.4.
    val opacity = when {
        isTarget -> 1f
        isCurrent -> 0.7f
        else -> 0.4f
    }

    // Vertical padding of 4 dp keeps each mini row clearly shorter than the target card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Direction arrow
        Icon(
            imageVector = directionIcon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = TextTertiary.copy(alpha = opacity),
        )

        // Logo mini
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(SurfaceVariant.copy(alpha = opacity)),
            contentAlignment = Alignment.Center,
        ) {
            // Uses the same empty-URL fallback as the target card, with opacity applied both to
            // the image and to the icon tint.
            if (channel.logoUrl.isNotEmpty()) {
                AsyncImage(
                    model = channel.logoUrl,
                    contentDescription = channel.name,
                    modifier = Modifier.size(24.dp),
                    alpha = opacity,
                )
            } else {
                // The arrow and the logo slot both take the row's opacity, so a dimmed neighbor
                // fades as a whole.
                Icon(
                    imageVector = Icons.Filled.Tv,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = TextSecondary.copy(alpha = opacity),
                )
            }
        }

        // Channel number
        Text(
            text = "${channel.channelNumber}",
            style = SelraRioTypography.labelMedium.copy(
                color = (if (isCurrent) BrandPurpleLight else TextSecondary)
                    .copy(alpha = opacity),
            ),
        )

        // Channel name
        Text(
            text = channel.name,
            style = SelraRioTypography.bodyMedium.copy(
                color = TextPrimary.copy(alpha = opacity),
            ),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // "Actual" badge
        if (isCurrent) {
            // The "Actual" badge appears only on the row matching currentChannel, at a fixed 0.6
            // alpha no matter what the row's opacity is.
            Text(
                text = "Actual",
                style = SelraRioTypography.labelSmall.copy(
                    color = BrandPurpleLight.copy(alpha = 0.6f),
                ),
            )
        }
    }
}
