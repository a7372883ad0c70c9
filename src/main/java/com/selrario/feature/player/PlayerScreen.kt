/*
 * Plays a stream full screen and layers the player's interface over the video. When PlayerScreen
 * enters the composition, it creates the ExoPlayer through the view model, sets the content
 * context and starts the stream. It hands cleanup to PlayerScreenOnDispose. It keeps two pieces of
 * local state, whether the controls show and the last zap direction, and each is reset by a timed
 * effect. Above VideoSurface it draws the controls overlay, the zap banner, the status message and
 * the prompts, in that order. PlayerControlsOverlay splits the controls into ControlsHeader and
 * PlaybackControls.
 */
package com.selrario.feature.player

import android.view.SurfaceView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selrario.core.designsystem.theme.BrandPurple
import com.selrario.core.designsystem.theme.BrandPurpleLight
import com.selrario.core.designsystem.theme.ErrorRed
import com.selrario.core.designsystem.theme.LiveRed
import com.selrario.core.designsystem.theme.SelraRioTypography
import com.selrario.core.designsystem.theme.SurfaceGlassBorder
import com.selrario.core.designsystem.theme.SurfaceVariant
import com.selrario.core.designsystem.theme.TextOnBrand
import com.selrario.core.designsystem.theme.TextSecondary
import com.selrario.core.model.AspectRatioMode
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption
import kotlinx.coroutines.delay

/**
 * Plays the route's stream. Up and down zap through the channel list that the channel was opened
 * from; any other key shows the controls, which hide again after five seconds.
 */
@Composable
fun PlayerScreen(
    streamUrl: String,
    title: String,
    contentId: Int,
    contentType: String,
    onBack: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    // Three flows are collected separately: the player state, the channel list used for zapping,
    // and the index of the current channel within that list.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val channels by viewModel.channels.collectAsStateWithLifecycle()
    val channelIndex by viewModel.currentChannelIndex.collectAsStateWithLifecycle()
    // A MutableState holder rather than a delegated var, so the dispose handler can be handed the
    // holder itself.
    val exoPlayerState = remember { mutableStateOf<ExoPlayer?>(null) }
    // The controls start visible, so the five-second hide timer runs once on entry.
    var showControls by remember { mutableStateOf(true) }
    // Null means no zap banner is shown.
    var zapDirection by remember { mutableStateOf<ZapDirection?>(null) }

    // Keyed only on the view model, so the player is created and the stream started once per view
    // model. A later change to streamUrl or title alone does not rerun this effect. The content
    // context is set before playStream starts the stream.
    DisposableEffect(viewModel) {
        exoPlayerState.value = viewModel.createPlayer()
        viewModel.setContentContext(contentId, contentType)
        viewModel.playStream(streamUrl, title)
        PlayerScreenOnDispose(viewModel, exoPlayerState)
    }
    // Restarts whenever showControls changes; when it becomes true, the effect waits 5 s and hides
    // the controls. Keys pressed while the controls are shown do not extend those 5 s, because the
    // key handler leaves showControls unchanged then.
    LaunchedEffect(showControls) {
        if (showControls) {
            delay(5_000)
            showControls = false
        }
    }
    // Keyed on both the direction and the index. Each zap that changes the index cancels the
    // pending wait and starts a fresh 2 s, so rapid zapping keeps the banner up until 2 s after
    // the last change.
    LaunchedEffect(zapDirection, channelIndex) {
        if (zapDirection != null) {
            delay(2_000)
            zapDirection = null
        }
    }
    // Sets the banner direction before asking the view model to move. UP goes to the next channel
    // and DOWN to the previous one.
    fun zap(direction: ZapDirection) {
        zapDirection = direction
        if (direction == ZapDirection.UP) viewModel.zapToNext() else viewModel.zapToPrevious()
    }

    // The box is focusable so that it can receive key events. onPreviewKeyEvent runs before any
    // focused child sees the event.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only key-down events are handled. With the controls hidden and a non-empty
                // channel list, Up and Down zap and are consumed; with an empty list they fall to
                // the third branch and show the controls. Any other key while hidden shows the
                // controls and is consumed, so that first press never reaches a button. While the
                // controls are shown, every key passes through to the focused control.
                when {
                    event.key == Key.DirectionUp && !showControls && channels.isNotEmpty() -> { zap(ZapDirection.UP); true }
                    event.key == Key.DirectionDown && !showControls && channels.isNotEmpty() -> { zap(ZapDirection.DOWN); true }
                    !showControls -> { showControls = true; true }
                    else -> false
                }
            }
            .focusable(),
    ) {
        // Drawn first, so every later child of the box paints above the video.
        VideoSurface(exoPlayerState.value, uiState.aspectRatioMode)

        // onSettings is wired to toggleFavorite, so the header's heart button adds or removes the
        // favourite. onQuality moves to the next entry of QualityMode.entries, and from the last
        // entry it wraps back to index 0.
        PlayerControlsOverlay(
            showControls = showControls,
            title = uiState.currentTitle,
            isPlaying = uiState.isPlaying,
            isLive = uiState.isLive,
            isMuted = false,
            positionMs = uiState.currentPositionMs,
            durationMs = uiState.durationMs,
            qualityMode = uiState.qualityMode,
            aspectRatioMode = uiState.aspectRatioMode,
            sleepTimerOption = uiState.sleepTimerOption,
            sleepRemainingMs = uiState.sleepTimerRemainingMs,
            onBack = onBack,
            onPlayPause = viewModel::togglePlayPause,
            onSettings = viewModel::toggleFavorite,
            onSeek = viewModel::seekTo,
            onQuality = {
                val modes = QualityMode.entries
                viewModel.updateQualityMode(modes[(modes.indexOf(uiState.qualityMode) + 1) % modes.size])
            },
            onAspectRatio = viewModel::cycleAspectRatio,
            fullscreen = true,
            onSleepTimer = viewModel::cycleSleepTimer,
            onRewind = viewModel::seekBackward,
            onForward = viewModel::seekForward,
        )
        // The heart shows at the top-right whenever the current item is a favourite, whether or
        // not the controls are visible.
        if (uiState.isFavorite) {
            Icon(
                Icons.Filled.Favorite,
                contentDescription = "En favoritos",
                tint = LiveRed,
                modifier = Modifier.align(Alignment.TopEnd).padding(24.dp).size(28.dp),
            )
        }

        // The zap banner is composed only when the index points into the list; an index outside
        // it, such as -1, shows nothing. currentChannel and targetChannel are both the channel at
        // the current index.
        if (channels.isNotEmpty() && channelIndex in channels.indices) {
            ChannelZapOverlay(
                visible = zapDirection != null,
                currentChannel = channels[channelIndex],
                previousChannel = viewModel.getPreviousChannel(),
                nextChannel = viewModel.getNextChannel(),
                targetChannel = channels[channelIndex],
                direction = zapDirection ?: ZapDirection.UP,
                onPrevious = { zap(ZapDirection.DOWN) },
                onNext = { zap(ZapDirection.UP) },
            )
        }

        // Order of the centre message: an error comes first, then auto-retrying, then buffering.
        // For example, buffering during retry attempt 2 shows Reconectando... (intento 2).
        val message = when {
            uiState.errorMessage != null -> uiState.errorMessage
            uiState.isAutoRetrying -> "Reconectando... (intento ${uiState.retryAttempt})"
            uiState.isBuffering -> "Cargando..."
            else -> null
        }
        message?.let {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = it,
                    style = SelraRioTypography.headlineSmall.copy(color = if (uiState.errorMessage != null) ErrorRed else TextSecondary),
                )
                // Once the automatic retries are used up, the viewer plays the same stream again.
                if (uiState.errorMessage != null) {
                    Button(onClick = viewModel::retry) { Text("Reintentar") }
                }
            }
        }

        // The resume position is shown with formatTime, so 754000 ms reads as 12:34. Each prompt
        // is a full-size box aligned to the bottom, so if both show at once, the later one draws
        // over the earlier.
        if (uiState.showResumeDialog) {
            PlayerPrompt(
                text = "¿Continuar desde ${formatTime(uiState.resumePositionMs)}?",
                confirm = "Continuar" to viewModel::resumeFromSavedPosition,
                dismiss = "Desde el inicio" to viewModel::startFromBeginning,
            )
        }
        // The text is rebuilt with each new nextEpisodeCountdownSeconds value taken from the
        // state.
        if (uiState.showNextEpisodeCountdown) {
            PlayerPrompt(
                text = "Siguiente: ${uiState.nextEpisodeTitle} en ${uiState.nextEpisodeCountdownSeconds} s",
                confirm = "Reproducir ahora" to viewModel::playNextEpisode,
                dismiss = "Cancelar" to viewModel::cancelNextEpisode,
            )
        }
    }
}

/** The plainest view that shows the player: a SurfaceView, sized by the aspect ratio mode. */
@Composable
private fun VideoSurface(player: ExoPlayer?, aspectRatioMode: AspectRatioMode) {
    // ratio is the display aspect, width times the pixel aspect ratio over height; for example,
    // 1440x1080 with a pixel ratio of 4/3 gives 1440 * 1.333 / 1080 = 1.78. Without a player, or
    // with a zero dimension as ExoPlayer reports before the first frame, it falls back to 16:9.
    val videoSize = player?.videoSize
    val ratio = if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
        videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
    } else {
        16f / 9f
    }
    // FIT centres a box of the computed ratio inside the screen, leaving bars. ZOOM scales the
    // full-screen view by 1.33 in both directions around its centre, which crops the edges.
    // STRETCH fills the screen whatever the ratio.
    val modifier = when (aspectRatioMode) {
        AspectRatioMode.FIT -> Modifier.fillMaxSize().wrapContentSize().aspectRatio(ratio)
        AspectRatioMode.ZOOM -> Modifier.fillMaxSize().graphicsLayer { scaleX = 1.33f; scaleY = 1.33f }
        AspectRatioMode.STRETCH -> Modifier.fillMaxSize()
    }
    // The SurfaceView is created once, and update attaches it to the player each time the update
    // block runs. With a null player, nothing is attached.
    AndroidView(factory = { SurfaceView(it) }, update = { player?.setVideoSurfaceView(it) }, modifier = modifier)
}

/**
 * A bottom-centred prompt with a text and two buttons. Each Pair holds a button's label and its
 * action, and the confirm button is drawn in the brand colour.
 */
@Composable
private fun PlayerPrompt(text: String, confirm: Pair<String, () -> Unit>, dismiss: Pair<String, () -> Unit>) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier.padding(48.dp).background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(16.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text, style = SelraRioTypography.headlineSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Button(
                    onClick = confirm.second,
                    colors = ButtonDefaults.colors(containerColor = BrandPurple, contentColor = TextOnBrand, focusedContainerColor = BrandPurpleLight),
                ) { Text(confirm.first) }
                Button(onClick = dismiss.second) { Text(dismiss.first) }
            }
        }
    }
}

/**
 * The controls over the video: the header with the title and the player's modes, and the playback
 * row with the seek bar.
 */
@Composable
fun PlayerControlsOverlay(
    showControls: Boolean,
    title: String,
    isPlaying: Boolean,
    isLive: Boolean,
    isMuted: Boolean,
    positionMs: Long,
    durationMs: Long,
    qualityMode: QualityMode,
    aspectRatioMode: AspectRatioMode,
    sleepTimerOption: SleepTimerOption,
    sleepRemainingMs: Long,
    onBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSettings: () -> Unit,
    onSeek: (Long) -> Unit,
    onQuality: () -> Unit,
    onAspectRatio: () -> Unit,
    fullscreen: Boolean,
    onSleepTimer: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered outside AnimatedVisibility, so the same requester survives the controls hiding
    // and showing. It is handed down to the play/pause button.
    val playPauseFocusRequester = remember { FocusRequester() }
    // After the fade-out, the hidden content leaves the composition, so its buttons cannot take
    // focus. The LaunchedEffect inside runs anew each time the content enters again.
    AnimatedVisibility(visible = showControls, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        // The dim layer is lighter in fullscreen, at alpha 0.45, than otherwise, at 0.6.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = if (fullscreen) 0.45f else 0.6f)).padding(32.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The sleep timer's remaining time is passed under positionMs, the name ControlsHeader
            // uses for it.
            ControlsHeader(
                title = title,
                qualityMode = qualityMode,
                showControls = showControls,
                isLive = isLive,
                aspectRatioMode = aspectRatioMode,
                sleepTimerOption = sleepTimerOption,
                positionMs = sleepRemainingMs,
                onBack = onBack,
                onPlayPause = onPlayPause,
                onSettings = onSettings,
                onSleepTimer = onSleepTimer,
            )
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    ControlIconButton(Icons.Filled.HighQuality, "Calidad: ${qualityLabel(qualityMode)}", onQuality)
                    Text(qualityLabel(qualityMode), style = SelraRioTypography.labelMedium)
                    ControlIconButton(Icons.Filled.AspectRatio, "Relación: ${aspectRatioMode.labelEs}", onAspectRatio)
                    Text(aspectRatioMode.labelEs, style = SelraRioTypography.labelMedium)
                    if (isMuted) Text("Silenciado", style = SelraRioTypography.labelMedium)
                }
                // For live streams the duration is forced to 0. That hides the seek bar and the
                // jump-to-start button in PlaybackControls.
                PlaybackControls(
                    showControls = showControls,
                    isPlaying = isPlaying,
                    positionMs = positionMs,
                    durationMs = if (isLive) 0L else durationMs,
                    onPlayPause = onPlayPause,
                    onRewind = onRewind,
                    onForward = onForward,
                    onSeek = onSeek,
                    onBack = onBack,
                    focusRequester = playPauseFocusRequester,
                )
            }
        }
        // Each time the controls appear, the play/pause button takes the focus.
        LaunchedEffect(Unit) { requestPlayPauseFocus(playPauseFocusRequester) }
    }
}

/**
 * Back, the title with the live badge and the modes, the favourite toggle (onSettings) and the
 * sleep timer with its state. positionMs is the sleep timer's remaining time.
 */
@Composable
fun ControlsHeader(
    title: String,
    qualityMode: QualityMode,
    showControls: Boolean,
    isLive: Boolean,
    aspectRatioMode: AspectRatioMode,
    sleepTimerOption: SleepTimerOption,
    positionMs: Long,
    onBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSettings: () -> Unit,
    onSleepTimer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back sits on the left, and the title column takes the remaining width through weight(1f).
    // The favourite and sleep buttons sit on the right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ControlIconButton(Icons.AutoMirrored.Filled.ArrowBack, "Volver", onBack)
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = SelraRioTypography.headlineMedium, maxLines = 1)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                if (isLive) {
                    Box(Modifier.size(8.dp).background(LiveRed, CircleShape))
                    Text("EN VIVO", style = SelraRioTypography.labelSmall.copy(color = LiveRed))
                }
                // showControls gates only the quality and aspect summary; the live badge shows
                // regardless.
                if (showControls) {
                    Text("${qualityLabel(qualityMode)} · ${aspectRatioMode.labelEs}", style = SelraRioTypography.labelSmall)
                }
            }
        }
        ControlIconButton(Icons.Filled.Favorite, "Favorito", onSettings)
        // The sleep button is highlighted whenever an option other than OFF is set, and the
        // remaining time shows beside it; for example, 754000 ms reads as 12:34.
        ControlIconButton(Icons.Filled.Bedtime, "Temporizador: ${sleepTimerOption.labelEs}", onSleepTimer, selected = sleepTimerOption != SleepTimerOption.OFF)
        if (sleepTimerOption != SleepTimerOption.OFF) {
            Text("Apagado en ${formatTime(positionMs)}", style = SelraRioTypography.labelMedium)
        }
    }
}

/** Rewind, play/pause and forward, and the seek bar with the times (none for live streams). */
@Composable
fun PlaybackControls(
    showControls: Boolean,
    isPlaying: Boolean,
    positionMs: Long,
    durationMs: Long,
    onPlayPause: () -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    onSeek: (Long) -> Unit,
    onBack: () -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The time row is drawn only for a positive duration. That excludes live streams, which
        // the overlay forces to 0, and any item whose duration is still 0.
        if (durationMs > 0) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(formatTime(positionMs), style = SelraRioTypography.labelMedium)
                // The filled fraction is position over duration, clamped to 0..1. For example,
                // 90000 of 360000 ms fills a quarter, and a position past the end fills the track
                // exactly.
                Box(Modifier.weight(1f).height(4.dp).background(SurfaceGlassBorder, RoundedCornerShape(2.dp))) {
                    Box(
                        Modifier.fillMaxWidth((positionMs.toFloat() / durationMs).coerceIn(0f, 1f)).height(4.dp)
                            .background(BrandPurple, RoundedCornerShape(2.dp)),
                    )
                }
                Text(formatTime(durationMs), style = SelraRioTypography.labelMedium)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
        ) {
            ControlIconButton(Icons.Filled.FastRewind, "Retroceder 10 s", onRewind)
            // The play/pause button gets the larger 40 icon and the shared focusRequester, so it
            // is the button the overlay focuses.
            ControlIconButton(
                icon = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = if (isPlaying) "Pausar" else "Reproducir",
                onClick = onPlayPause,
                iconSize = 40f,
                focusRequester = focusRequester,
            )
            ControlIconButton(Icons.Filled.FastForward, "Avanzar 10 s", onForward)
            // The extra button needs both a known duration and visible controls.
            if (durationMs > 0 && showControls) {
                // Jumps back to the start; rewinding to 0 is the seek a remote can make in one press.
                ControlIconButton(Icons.Filled.FastRewind, "Al inicio", { onSeek(0L) }, iconSize = 20f)
            }
        }
    }
}

/**
 * A round icon button. selected fills it with the brand colour, and focus turns it light purple.
 * The default focusRequester is a freshly remembered one, so callers that pass none still get a
 * working modifier.
 */
@Composable
fun ControlIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconSize: Float = 28f,
    selected: Boolean = false,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    Surface(
        onClick = onClick,
        modifier = modifier.focusRequester(focusRequester),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) BrandPurple else SurfaceVariant.copy(alpha = 0.7f),
            focusedContainerColor = BrandPurpleLight,
        ),
    ) {
        // iconSize is in dp, with 12 dp of padding on each side, so the default 28 gives a 52 dp
        // circle.
        Icon(icon, contentDescription, modifier = Modifier.padding(12.dp).size(iconSize.dp), tint = Color.White)
    }
}

/**
 * Exhaustive over QualityMode with no else branch, so a new mode will not compile until it gets a
 * label here.
 */
private fun qualityLabel(mode: QualityMode) = when (mode) {
    QualityMode.AUTO -> "Automática"
    QualityMode.DATA_SAVER -> "Ahorro de datos"
    QualityMode.MAX_QUALITY -> "Máxima"
}

/**
 * Truncates to whole seconds and adds an hours field only from one hour up. For example, 59999 ms
 * is 0:59 and 3725000 ms is 1:02:05.
 */
private fun formatTime(ms: Long): String {
    val seconds = ms / 1000
    return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)
}
