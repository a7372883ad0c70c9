/*
 * The view model owns one ExoPlayer and exposes its playback through StateFlows: uiState for the
 * screen, playerConfig for buffer and quality settings, and a channel list with a current index
 * for zapping. createPlayer builds the player from playerConfig and attaches a listener.
 * playStream then resets the UI state and prepares an HLS or progressive source, which starts a
 * one-second polling loop that mirrors the position and saves watch progress now and then. The
 * listener turns player state into UI flags, schedules delayed automatic retries for network
 * errors, and starts a next-episode countdown from PlayerMediaQueue when playback ends. Favorites
 * and history are keyed by the connection id loaded in init plus the content id and type, and
 * playStream does nothing to the player until createPlayer has run.
 */
package com.selrario.feature.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.selrario.core.common.PlayerMediaQueue
import com.selrario.core.database.dao.FavoriteDao
import com.selrario.core.database.entity.FavoriteEntity
import com.selrario.core.model.AspectRatioMode
import com.selrario.core.model.BufferPreset
import com.selrario.core.model.Channel
import com.selrario.core.model.PlayerConfig
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption
import com.selrario.data.repository.ConnectionRepository
import com.selrario.data.repository.WatchHistoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The application context builds the player and its data sources; the repositories and DAO carry
 * the per-connection watch history, the default connection and the favorites.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val watchHistoryRepository: WatchHistoryRepository,
    private val connectionRepository: ConnectionRepository,
    private val favoriteDao: FavoriteDao,
) : ViewModel() {

    /**
     * All writes go through update, which applies its lambda atomically, so the listener, the
     * polling loop and the timers can change different fields without losing each other's changes.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    /**
     * Buffer values are read only when createPlayer builds a player; the quality mode is stored
     * here too, so a rebuilt player gets it again.
     */
    private val _playerConfig = MutableStateFlow(PlayerConfig())
    val playerConfig: StateFlow<PlayerConfig> = _playerConfig.asStateFlow()

    private val _channels = MutableStateFlow<List<Channel>>(emptyList())
    val channels: StateFlow<List<Channel>> = _channels.asStateFlow()

    /**
     * -1 means no channel is chosen yet; zapping forward from it lands on index 0, and zapping
     * back lands on the last channel.
     */
    private val _currentChannelIndex = MutableStateFlow(-1)
    val currentChannelIndex: StateFlow<Int> = _currentChannelIndex.asStateFlow()

    /**
     * Null before createPlayer and after releasePlayer; every method that touches the player
     * checks for null and returns quietly.
     */
    private var _exoPlayer: ExoPlayer? = null
    private var positionSaveCounter = 0
    /**
     * Stays 0 until the default connection is loaded, and also when there is no default, in which
     * case favorites and history are stored under 0.
     */
    private var activeConnectionId: Long = 0L
    /**
     * Content id 0 or a blank type means no content context; saveProgress, toggleFavorite and
     * observeFavoriteState then do nothing.
     */
    private var currentContentId: Int = 0
    private var currentContentType: String = ""
    /**
     * Each background job is kept so that starting it again cancels the earlier run first, which
     * leaves at most one of each kind running.
     */
    private var sleepTimerJob: Job? = null
    private var favoriteObserverJob: Job? = null
    private var nextEpisodeJob: Job? = null
    private var connectionJob: Job? = null
    private var positionJob: Job? = null

    init {
        // Load active connection ID for favorites
        connectionJob = viewModelScope.launch {
            // Runs asynchronously; setContentContext joins this job before it reads the id.
            activeConnectionId = connectionRepository.getDefault()?.id ?: 0L
        }
        // Check if next episode is available
        _uiState.update {
            // The first next-episode flags come from the queue as the caller left it; playStream
            // refreshes them for every stream.
            it.copy(
                hasNextEpisode = PlayerMediaQueue.hasNext(),
                nextEpisodeTitle = PlayerMediaQueue.peekNext()?.title ?: "",
            )
        }
    }

    private var autoRetryJob: Job? = null

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // isPlaying is true here only when the player is READY and actually playing;
            // onIsPlayingChanged covers a pause or resume that happens without a state change.
            _uiState.update { state ->
                state.copy(
                    isBuffering = playbackState == Player.STATE_BUFFERING,
                    isPlaying = playbackState == Player.STATE_READY && _exoPlayer?.isPlaying == true,
                    isEnded = playbackState == Player.STATE_ENDED,
                    // A failed player reports IDLE right after onPlayerError; that keeps its message.
                    errorMessage = if (playbackState == Player.STATE_IDLE) state.errorMessage else null,
                    retryAttempt = if (playbackState == Player.STATE_READY) 0 else state.retryAttempt,
                    isAutoRetrying = if (playbackState == Player.STATE_READY) false else state.isAutoRetrying,
                )
            }
            // Show next episode countdown when playback ends
            if (playbackState == Player.STATE_ENDED && PlayerMediaQueue.hasNext()) {
                // The countdown starts only when the queue has another item; otherwise the screen
                // just shows the ended state.
                _uiState.update { it.copy(showNextEpisodeCountdown = true) }
                startNextEpisodeCountdown()
            }
            // Save progress when playback ends
            if (playbackState == Player.STATE_ENDED) {
                // Records the final position so the history entry reflects that the item was
                // watched to its end.
                saveProgress()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _uiState.update { it.copy(isPlaying = isPlaying) }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The number of automatic retries already made for this stream; playStream and the
            // READY state reset it to 0.
            val attempt = _uiState.value.retryAttempt
            // With MAX_AUTO_RETRIES at 4, failures seen at attempts 0 to 3 are retried and the
            // fifth failure, at attempt 4, shows a message; codes outside RETRYABLE_ERRORS show a
            // message at once.
            val shouldAutoRetry = error.errorCode in RETRYABLE_ERRORS && attempt < MAX_AUTO_RETRIES

            if (shouldAutoRetry) {
                // The error text is cleared and isAutoRetrying set, so the screen shows a retrying
                // state instead of the failure.
                _uiState.update {
                    it.copy(
                        isBuffering = false,
                        errorMessage = null,
                        retryAttempt = attempt + 1,
                        isAutoRetrying = true,
                    )
                }
                // The count before incrementing picks the delay, so the first retry waits 2 s, the
                // second 4 s, then 6 s and 8 s.
                scheduleAutoRetry(attempt)
            } else {
                // Cancels any retry still waiting, so it cannot restart playback under the error
                // message now shown.
                autoRetryJob?.cancel()
                // Known network, parsing and decoder codes get fixed Spanish messages; any other
                // code falls back to the exception's localized message.
                val errorMsg = when (error.errorCode) {
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                        "Error de conexion. Verifica tu internet."
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                        "Tiempo de espera agotado. Intenta de nuevo."
                    PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ->
                        "El servidor no responde correctamente."
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
                    PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED ->
                        "Formato de video no compatible."
                    PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ->
                        "No se pudo iniciar el decodificador de video."
                    else -> "Error de reproduccion: ${error.localizedMessage}"
                }
                _uiState.update { it.copy(isBuffering = false, errorMessage = errorMsg, isAutoRetrying = false) }
            }
        }
    }

    /**
     * Any previous player is released first, which saves its progress, cancels pending jobs and
     * clears the PlayerMediaQueue it played. Buffer durations are fixed once the player is built, so changing
     * them needs a new player.
     */
    fun createPlayer(): ExoPlayer {
        releasePlayer()
        val config = _playerConfig.value
        // Arguments are min buffer, max buffer, buffer needed to start, and buffer needed after a
        // rebuffer; the builder throws if max is below min or either start threshold exceeds min.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                config.minBufferMs,
                config.maxBufferMs,
                config.bufferForPlaybackMs,
                config.bufferForPlaybackAfterRebufferMs,
            )
            .build()
        val player = ExoPlayer.Builder(appContext)
            .setLoadControl(loadControl)
            .build()
        // Attached before any media is set, so the first state change is already seen;
        // releasePlayer detaches it.
        player.addListener(playerListener)
        _exoPlayer = player
        // A new player starts with no track limits, so the chosen quality mode is applied again.
        updateQualityMode(config.qualityMode)
        return player
    }

    fun playStream(url: String, title: String) {
        // Both pending actions are dropped first, so a retry of the old URL or a countdown's
        // playNextEpisode cannot replace the stream started here.
        cancelAutoRetry()
        cancelNextEpisodeCountdown()
        // Clears error, end and retry state; currentStreamUrl stored here is what retry, auto
        // retry and updateBufferPreset replay later.
        _uiState.update {
            it.copy(
                currentTitle = title,
                currentStreamUrl = url,
                isBuffering = true,
                errorMessage = null,
                isEnded = false,
                retryAttempt = 0,
                isAutoRetrying = false,
                showNextEpisodeCountdown = false,
                hasNextEpisode = PlayerMediaQueue.hasNext(),
                nextEpisodeTitle = PlayerMediaQueue.peekNext()?.title ?: "",
            )
        }
        // Without a player this returns at once, so the UI state changes but nothing plays until
        // createPlayer has run.
        prepareMediaSource(url)
    }

    private fun prepareMediaSource(url: String) {
        val player = _exoPlayer ?: return
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setMediaId(url)
            .build()

        // DefaultDataSource picks the transport from the URI scheme, such as http(s), file or
        // content.
        val dataSourceFactory = DefaultDataSource.Factory(appContext)
        val mediaSource = if (url.contains(".m3u8", ignoreCase = true)) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
        // Replaces whatever media the player had; prepare afterwards also takes a failed player
        // out of IDLE, which is how retries restart it.
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = true
        // Starts a one-second polling loop that feeds position, duration and the live flag into
        // the UI state, in place of the previous one.
        startPositionTracking()
    }

    private fun scheduleAutoRetry(attemptIndex: Int) {
        autoRetryJob?.cancel()
        autoRetryJob = viewModelScope.launch {
            // coerceAtMost keeps the index inside the list: index 7 becomes 3 and waits 8 s.
            val delayMs = RETRY_DELAYS_MS[attemptIndex.coerceAtMost(RETRY_DELAYS_MS.lastIndex)]
            delay(delayMs)
            _uiState.update { it.copy(isBuffering = true) }
            // The URL is read when the delay ends, so it is the stream current at that moment.
            val url = _uiState.value.currentStreamUrl
            // Unlike playStream this keeps retryAttempt and isAutoRetrying, so the count keeps
            // rising until READY or the limit.
            prepareMediaSource(url)
        }
    }

    private fun cancelAutoRetry() {
        autoRetryJob?.cancel()
        autoRetryJob = null
    }

    fun seekBackward() {
        val player = _exoPlayer ?: return
        // Jumps 10 s back, clamped at the start: from 4 s it goes to 0.
        val newPos = (player.currentPosition - 10_000).coerceAtLeast(0)
        player.seekTo(newPos)
    }

    fun seekForward() {
        val player = _exoPlayer ?: return
        val maxPos = player.duration
        // With an unknown duration, as while preparing or on many live streams, forward seeks are
        // ignored.
        if (maxPos == C.TIME_UNSET) return
        // Jumps 10 s ahead, clamped at the end: at 95 s of a 100 s item it goes to 100 s.
        val newPos = (player.currentPosition + 10_000).coerceAtMost(maxPos)
        player.seekTo(newPos)
    }

    fun togglePlayPause() {
        val player = _exoPlayer ?: return
        // Flips playWhenReady rather than reading isPlaying, so a player paused while buffering
        // stays paused.
        player.playWhenReady = !player.playWhenReady
    }

    fun seekTo(positionMs: Long) {
        _exoPlayer?.seekTo(positionMs)
    }

    fun retry() {
        val url = _uiState.value.currentStreamUrl
        val title = _uiState.value.currentTitle
        // An empty URL means nothing has been played yet, so there is nothing to retry.
        if (url.isNotEmpty()) {
            playStream(url, title)
        }
    }

    fun cycleAspectRatio() {
        val modes = AspectRatioMode.entries
        val currentIndex = modes.indexOf(_uiState.value.aspectRatioMode)
        // Steps through the modes in declaration order and wraps from the last back to the first.
        val nextIndex = (currentIndex + 1) % modes.size
        _uiState.update { it.copy(aspectRatioMode = modes[nextIndex]) }
    }

    // ── Sleep timer ────────────────────────────

    fun cycleSleepTimer() {
        val options = SleepTimerOption.entries
        val currentIndex = options.indexOf(_uiState.value.sleepTimerOption)
        val nextIndex = (currentIndex + 1) % options.size
        val nextOption = options[nextIndex]
        // OFF is one of the cycled options, so repeated taps turn the timer off before starting
        // over.
        setSleepTimer(nextOption)
    }

    fun setSleepTimer(option: SleepTimerOption) {
        // Cancels the running countdown so only one timer counts down at a time.
        sleepTimerJob?.cancel()
        if (option == SleepTimerOption.OFF) {
            _uiState.update { it.copy(sleepTimerOption = option, sleepTimerRemainingMs = 0L) }
            return
        }
        // Minutes to milliseconds: a 30-minute option gives 1_800_000 ms.
        val totalMs = option.minutes * 60_000L
        _uiState.update {
            it.copy(
                sleepTimerOption = option,
                sleepTimerRemainingMs = totalMs,
            )
        }
        sleepTimerJob = viewModelScope.launch {
            var remaining = totalMs
            // Ticks once a second, so a 30-minute option takes 1800 ticks; cancelling the job
            // through setSleepTimer or releasePlayer stops it before it pauses anything.
            while (remaining > 0) {
                delay(1_000)
                remaining -= 1_000
                _uiState.update { it.copy(sleepTimerRemainingMs = remaining) }
            }
            // Timer expired — stop playback
            _exoPlayer?.playWhenReady = false
            _uiState.update {
                it.copy(
                    isPlaying = false,
                    sleepTimerOption = SleepTimerOption.OFF,
                    sleepTimerRemainingMs = 0L,
                )
            }
        }
    }

    // ── Continue watching ──────────────────────

    fun setContentContext(contentId: Int, contentType: String) {
        currentContentId = contentId
        currentContentType = contentType

        // Without a valid id and type no favorite or resume lookup is made, though the fields are
        // still stored.
        if (contentId > 0 && contentType.isNotBlank()) {
            viewModelScope.launch {
                // Favorites and history are kept per connection, so its id must be loaded first.
                connectionJob?.join()
                // Check favorite status
                observeFavoriteState()
                val entry = watchHistoryRepository.getForContent(activeConnectionId, contentId, contentType)
                // Offers to resume only past 5 s and below 95 % progress: a 3 s resume point gets
                // no dialog, nor does a 97 % entry.
                if (entry != null && entry.resumePosition > 5000 && entry.progress < 95) {
                    _uiState.update {
                        it.copy(
                            showResumeDialog = true,
                            resumePositionMs = entry.resumePosition,
                        )
                    }
                }
            }
        }
    }

    // ── Favorites ───────────────────────────────

    private fun observeFavoriteState() {
        // The old observer is cancelled so only the current content's flow writes isFavorite.
        favoriteObserverJob?.cancel()
        if (currentContentId > 0 && currentContentType.isNotBlank()) {
            favoriteObserverJob = viewModelScope.launch {
                // Collects until the job is cancelled, by the next call here or when
                // viewModelScope ends.
                favoriteDao.isFavorite(activeConnectionId, currentContentId, currentContentType)
                    .collect { isFav ->
                        _uiState.update { it.copy(isFavorite = isFav) }
                    }
            }
        }
    }

    fun toggleFavorite() {
        if (currentContentId <= 0 || currentContentType.isBlank()) return
        viewModelScope.launch {
            // The choice follows the current UI flag; isFavorite itself changes only through the
            // observer started by observeFavoriteState.
            if (_uiState.value.isFavorite) {
                favoriteDao.delete(activeConnectionId, currentContentId, currentContentType)
            } else {
                favoriteDao.insert(
                    FavoriteEntity(
                        contentId = currentContentId,
                        contentType = currentContentType,
                        connectionId = activeConnectionId,
                    )
                )
            }
        }
    }

    fun resumeFromSavedPosition() {
        val pos = _uiState.value.resumePositionMs
        // Seeks to the position found by setContentContext, then hides the dialog.
        _exoPlayer?.seekTo(pos)
        _uiState.update { it.copy(showResumeDialog = false) }
    }

    fun startFromBeginning() {
        // Only hides the dialog; the player stays where it already is.
        _uiState.update { it.copy(showResumeDialog = false) }
    }

    private fun saveProgress() {
        if (currentContentId <= 0 || currentContentType.isBlank()) return
        val player = _exoPlayer ?: return
        val position = player.currentPosition
        // An unknown duration becomes 0, so the next check skips the save.
        val duration = if (player.duration == C.TIME_UNSET) 0L else player.duration
        // Nothing is written at position 0 or with unknown duration.
        if (position <= 0 || duration <= 0) return
        // NonCancellable: the save made on release must finish when the screen's view model is
        // cleared right after.
        viewModelScope.launch(NonCancellable) {
            // Position and duration were read before launching, so the write uses values taken
            // while the player was still alive.
            watchHistoryRepository.updateProgress(
                connectionId = activeConnectionId,
                contentId = currentContentId,
                contentType = currentContentType,
                resumePosition = position,
                totalDuration = duration,
            )
        }
    }

    // ── Next episode countdown ──────────────────

    private fun startNextEpisodeCountdown() {
        nextEpisodeJob?.cancel()
        nextEpisodeJob = viewModelScope.launch {
            // Shows 15 down to 1, one second each, then plays the next item about 15 s after the
            // end.
            for (i in NEXT_EPISODE_COUNTDOWN downTo 1) {
                _uiState.update { it.copy(nextEpisodeCountdownSeconds = i) }
                delay(1_000)
            }
            playNextEpisode()
        }
    }

    fun playNextEpisode() {
        cancelNextEpisodeCountdown()
        val item = PlayerMediaQueue.next() ?: return
        // The content context switches before playStream, so later progress and favorites belong
        // to the new item.
        currentContentId = item.contentId
        currentContentType = item.contentType
        observeFavoriteState()
        _uiState.update { it.copy(showNextEpisodeCountdown = false) }
        playStream(item.streamUrl, item.title)
    }

    fun cancelNextEpisode() {
        cancelNextEpisodeCountdown()
        _uiState.update { it.copy(showNextEpisodeCountdown = false) }
    }

    private fun cancelNextEpisodeCountdown() {
        nextEpisodeJob?.cancel()
        nextEpisodeJob = null
    }

    fun updateQualityMode(mode: QualityMode) {
        // Stored in playerConfig so createPlayer can apply it to a rebuilt player.
        _playerConfig.update { it.copy(qualityMode = mode) }
        _uiState.update { it.copy(qualityMode = mode) }
        val player = _exoPlayer ?: return
        val params = player.trackSelectionParameters.buildUpon()
        when (mode) {
            QualityMode.DATA_SAVER -> {
                // Data saver caps video at 854x480 and 1.5 Mbit/s; the track selector then picks
                // only tracks within both limits.
                params.setMaxVideoSize(854, 480)
                params.setMaxVideoBitrate(1_500_000)
            }
            QualityMode.MAX_QUALITY, QualityMode.AUTO -> {
                // AUTO and MAX_QUALITY both remove the caps here, so they behave the same.
                params.setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
                params.setMaxVideoBitrate(Int.MAX_VALUE)
            }
        }
        // Setting new parameters makes the player select tracks again under the new limits.
        player.trackSelectionParameters = params.build()
    }

    /** Returns the player now in use, which the caller shows in place of the one it had. */
    fun updateBufferPreset(preset: BufferPreset): ExoPlayer? {
        // Updated first, because createPlayer reads the buffer values from playerConfig.
        _playerConfig.update {
            it.copy(
                bufferDurationMs = preset.bufferMs,
                minBufferMs = preset.minBufferMs,
                maxBufferMs = preset.maxBufferMs,
            )
        }
        val currentUrl = _uiState.value.currentStreamUrl
        val currentTitle = _uiState.value.currentTitle
        // The playback position, taken before the player is rebuilt, so it can be restored
        // afterwards.
        val positionMs = _exoPlayer?.currentPosition ?: 0L
        // With no stream only the settings change, and the current player, possibly null, is
        // returned.
        if (currentUrl.isNotEmpty()) {
            // createPlayer releases the old player, which saves progress and clears
            // PlayerMediaQueue before the new one is built.
            createPlayer()
            playStream(currentUrl, currentTitle)
            // Seeks only for a positive saved position and a stream the new player does not report
            // as live.
            if (positionMs > 0) {
                _exoPlayer?.let { player ->
                    if (!player.isCurrentMediaItemLive) {
                        player.seekTo(positionMs)
                    }
                }
            }
        }
        return _exoPlayer
    }

    /**
     * The index is stored as given; the zap methods work from whatever value it holds.
     */
    fun setChannelList(channelList: List<Channel>, currentIndex: Int = 0) {
        _channels.value = channelList
        _currentChannelIndex.value = currentIndex
    }

    fun getNextChannel(): Channel? {
        val list = _channels.value
        if (list.isEmpty()) return null
        // Wraps at the end: index 4 in a list of 5 gives 0.
        val next = (_currentChannelIndex.value + 1) % list.size
        return list[next]
    }

    fun getPreviousChannel(): Channel? {
        val list = _channels.value
        if (list.isEmpty()) return null
        // Wraps at the start: index 0 in a list of 5 gives 4.
        val prev = if (_currentChannelIndex.value <= 0) list.size - 1 else _currentChannelIndex.value - 1
        return list[prev]
    }

    fun zapToNext(): Channel? {
        val list = _channels.value
        if (list.isEmpty()) return null
        // Same choice as getNextChannel, but this also moves the index and starts the stream.
        val next = (_currentChannelIndex.value + 1) % list.size
        _currentChannelIndex.value = next
        val channel = list[next]
        playStream(channel.streamUrl, channel.name)
        return channel
    }

    fun zapToPrevious(): Channel? {
        val list = _channels.value
        if (list.isEmpty()) return null
        // Same choice as getPreviousChannel, but this also moves the index and starts the stream.
        val prev = if (_currentChannelIndex.value <= 0) list.size - 1 else _currentChannelIndex.value - 1
        _currentChannelIndex.value = prev
        val channel = list[prev]
        playStream(channel.streamUrl, channel.name)
        return channel
    }

    private fun startPositionTracking() {
        positionJob?.cancel()
        positionJob = viewModelScope.launch {
            // Runs until cancelled by the next start or viewModelScope; without a player a tick
            // does nothing but wait.
            while (true) {
                _exoPlayer?.let { player ->
                    _uiState.update {
                        it.copy(
                            currentPositionMs = player.currentPosition,
                            durationMs = if (player.duration == C.TIME_UNSET) 0 else player.duration,
                            isLive = player.isCurrentMediaItemLive,
                        )
                    }
                    // Save progress every ~10 seconds
                    positionSaveCounter++
                    if (positionSaveCounter >= SAVE_PROGRESS_INTERVAL) {
                        // Saves on every tenth tick that had a player, about every 10 s of
                        // playback.
                        positionSaveCounter = 0
                        saveProgress()
                    }
                }
                delay(1000)
            }
        }
    }

    fun releasePlayer() {
        // Runs first, while the player still exists, because saveProgress reads its position.
        saveProgress()
        cancelAutoRetry()
        sleepTimerJob?.cancel()
        cancelNextEpisodeCountdown()
        // The queue goes with the player that played it; the first player finds it as the caller
        // (Series' detail) left it.
        if (_exoPlayer != null) PlayerMediaQueue.clear()
        _exoPlayer?.removeListener(playerListener)
        _exoPlayer?.release()
        // Nulling the field makes every later player call a no-op until createPlayer runs again.
        _exoPlayer = null
    }

    override fun onCleared() {
        super.onCleared()
        // Releasing here frees the player and saves progress when the screen's view model goes
        // away.
        releasePlayer()
    }

    companion object {
        /**
         * One tick is one pass of the one-second polling loop.
         */
        private const val SAVE_PROGRESS_INTERVAL = 10 // save every 10 position ticks (~10s)
        private const val NEXT_EPISODE_COUNTDOWN = 15 // seconds
        private const val MAX_AUTO_RETRIES = 4

        /**
         * One delay per automatic retry, four entries for the four retries.
         */
        private val RETRY_DELAYS_MS = listOf(2_000L, 4_000L, 6_000L, 8_000L)

        /** Error codes that are worth retrying automatically. */
        private val RETRYABLE_ERRORS = setOf(
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        )
    }
}
