/*
 * Tests PlayerViewModel directly, without UI, against a database holding one default connection
 * and the panel from PanelStandIn. setUp builds the view model and its player, and tearDown
 * releases them. The player's timers run on the main looper, so runUntil advances Robolectric's
 * clock in 250 ms steps until a condition on uiState holds. The tests cover retries and the final
 * error, the next-episode countdown, resume, buffer presets, zapping and the sleep timer.
 */
package com.selrario.feature.player

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selrario.core.common.PlayerMediaQueue
import com.selrario.core.database.entity.FavoriteEntity
import com.selrario.core.model.BufferPreset
import com.selrario.core.model.Channel
import com.selrario.core.model.Connection
import com.selrario.core.model.ConnectionType
import com.selrario.core.model.QualityMode
import com.selrario.core.model.SleepTimerOption
import com.selrario.data.repository.ConnectionRepositoryImpl
import com.selrario.data.repository.WatchHistoryRepositoryImpl
import com.selrario.memoryDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    /**
     * One database backs the history repository, the connection repository and the favourites DAO.
     * Rows a test inserts are therefore the ones the view model reads.
     */
    private val db = memoryDatabase()
    private val history = WatchHistoryRepositoryImpl(db.watchHistoryDao())
    private lateinit var viewModel: PlayerViewModel
    private val base = "http://iptv.example:8880"

    @Before
    fun setUp() {
        PanelStandIn.start()
        val connections = ConnectionRepositoryImpl(db.connectionDao())
        runBlocking {
            val id = connections.save(Connection(name = "demo", type = ConnectionType.XTREAM, serverUrl = base, username = "demo", password = "demo123"))
            connections.setDefault(id)
        }
        viewModel = PlayerViewModel(ApplicationProvider.getApplicationContext(), history, connections, db.favoriteDao())
        viewModel.createPlayer()
    }

    @After
    fun tearDown() = viewModel.releasePlayer()

    /** Runs the app's main thread forward until [done], in steps of virtual and real time. */
    private fun runUntil(maxVirtualMs: Long, done: (PlayerUiState) -> Boolean) {
        var elapsed = 0L
        while (!done(viewModel.uiState.value) && elapsed < maxVirtualMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // The short real sleep lets work on other threads post results before the next clock
            // step. elapsed counts only virtual time, so a limit of 10_000 allows 40 steps.
            Thread.sleep(25)
            elapsed += 250
        }
        // When the limit passes first, this fails with the last state in its message.
        assertTrue("state reached: ${viewModel.uiState.value}", done(viewModel.uiState.value))
    }

    @Test
    fun aMissingStreamRetriesWithTheDelaysThenShowsTheMessage() {
        viewModel.playStream("$base/demo/demo123/999", "Perdido")
        // The first wait catches the first automatic retry. The error message appears only after
        // the retries, when retryAttempt is expected to be 4.
        runUntil(10_000) { it.isAutoRetrying && it.retryAttempt == 1 }
        runUntil(40_000) { it.errorMessage != null }
        assertEquals("El servidor no responde correctamente.", viewModel.uiState.value.errorMessage)
        assertEquals(4, viewModel.uiState.value.retryAttempt)
    }

    @Test
    fun theEndOfAnEpisodeWithOneQueuedCountsDownAndPlaysIt() {
        // Episode 3012 is marked as a favourite before playback, so isFavorite should turn true
        // once the queue reaches it, but not for 3011.
        runBlocking { db.favoriteDao().insert(FavoriteEntity(connectionId = 1, contentId = 3012, contentType = "SERIES")) }
        PlayerMediaQueue.load(
            listOf(
                PlayerMediaQueue.MediaItem("$base/series/demo/demo123/3011.mp4", "E1. La llegada", 3011, "SERIES"),
                PlayerMediaQueue.MediaItem("$base/series/demo/demo123/3012.mp4", "E2. La tormenta", 3012, "SERIES"),
            ),
        )
        viewModel.playStream("$base/series/demo/demo123/3011.mp4", "E1. La llegada")
        runUntil(40_000) { it.showNextEpisodeCountdown }
        assertEquals("E2. La tormenta", viewModel.uiState.value.nextEpisodeTitle)
        runUntil(20_000) { it.currentTitle == "E2. La tormenta" && it.isPlaying }
        assertFalse(viewModel.uiState.value.showNextEpisodeCountdown)
        // The favourite mark follows the episode that plays now.
        runUntil(5_000) { it.isFavorite }
    }

    @Test
    fun savedProgressOffersAResumeThatSeeksToIt() {
        // This saves progress of 12 s out of 20 s for content 201 of type VOD. setContentContext
        // ties the next stream to that entry, so the dialog offers 12_000 ms.
        runBlocking { history.updateProgress(1, 201, "VOD", resumePosition = 12_000, totalDuration = 20_000) }
        viewModel.setContentContext(201, "VOD")
        viewModel.playStream("$base/movie/demo/demo123/201.mp4", "El Rescate")
        runUntil(5_000) { it.showResumeDialog && it.durationMs > 0 }
        assertEquals(12_000, viewModel.uiState.value.resumePositionMs)
        viewModel.resumeFromSavedPosition()
        runUntil(5_000) { it.currentPositionMs >= 12_000 }
        assertFalse(viewModel.uiState.value.showResumeDialog)
    }

    @Test
    fun aNewBufferPresetGivesANewPlayerThatKeepsDataSaverAndPlays() {
        viewModel.updateQualityMode(QualityMode.DATA_SAVER)
        viewModel.playStream("$base/demo/demo123/101", "Canal Noticias 24")
        // The new player returned here must still carry the 1_500_000 bit/s video cap set by
        // DATA_SAVER before the switch.
        val player = viewModel.updateBufferPreset(BufferPreset.STABLE)!!
        assertEquals(1_500_000, player.trackSelectionParameters.maxVideoBitrate)
        runUntil(5_000) { it.isPlaying }
        assertTrue(player.isPlaying)
    }

    @Test
    fun zappingWrapsAtBothEndsOfTheList() {
        val channels = (101..103).map { Channel(streamId = it, name = "Canal $it", streamUrl = "$base/demo/demo123/$it") }
        // Trace with 101, 102 and 103 starting at index 0: previous wraps to 103, next wraps to
        // 101, next goes to 102, and next goes to 103. getNextChannel then reports 101 without
        // moving, so the title stays "Canal 103".
        viewModel.setChannelList(channels, 0)
        assertEquals("Canal 103", viewModel.zapToPrevious()!!.name)
        assertEquals("Canal 101", viewModel.zapToNext()!!.name)
        viewModel.zapToNext()
        assertEquals("Canal 103", viewModel.zapToNext()!!.name)
        assertEquals("Canal 101", viewModel.getNextChannel()!!.name)
        assertEquals("Canal 103", viewModel.uiState.value.currentTitle)
    }

    @Test
    fun theSleepTimerStopsPlayback() {
        viewModel.playStream("$base/demo/demo123/101", "Canal Noticias 24")
        runUntil(5_000) { it.isPlaying }
        viewModel.setSleepTimer(SleepTimerOption.MIN_30)
        // Advancing the clock thirty minutes in one step fires the timer, which stops playback and
        // resets the option to OFF.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        assertFalse(viewModel.uiState.value.isPlaying)
        assertEquals(SleepTimerOption.OFF, viewModel.uiState.value.sleepTimerOption)
    }
}
