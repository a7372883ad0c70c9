/*
 * Plays channels through the full app UI, with the panel from PanelStandIn. playAddedChannel logs
 * in, inserts one channel row straight into the app database, and opens it from Live TV. This lets
 * a test play any title and URL. The tests check that special characters reach the player
 * unchanged, that a failed stream ends in a retry offer, and that leaving the player saves watch
 * history.
 */
package com.selrario.feature.player

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.core.database.entity.ChannelEntity
import com.selrario.loginWith
import com.selrario.openDatabase
import com.selrario.waitForControl
import com.selrario.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPanel() = PanelStandIn.start()

    /** Logs in as demo, adds a channel to the synced list and opens it from Live TV. */
    private fun playAddedChannel(name: String, url: String) {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        // The row is inserted once Home shows, with stream id 105 and connection 1, so Live TV
        // lists it among the synced channels.
        runBlocking { openDatabase().channelDao().insertAll(listOf(ChannelEntity(streamId = 105, name = name, streamUrl = url, connectionId = 1))) }
        rule.onAllNodesWithContentDescription("TV en Vivo").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText(name)
        rule.click(name)
    }

    @Test
    fun aTitleAndUrlWithSpacePlusAndPercentReachThePlayerUnchanged() {
        // The stand-in plays this URL only when its path arrives as given: the password is "a+b 100%".
        playAddedChannel("Cine+ 100%", "http://iptv.example:8880/plus/a+b%20100%25/101")
        // A length of 2:00 in the controls shows that the stream loaded.
        rule.waitForControl("2:00")
        rule.waitForText("Cine+ 100%")
    }

    @Test
    fun aFailedStreamOffersARetryThatPlaysItAgain() {
        // The player and its retry delays run on the main looper's clock, moved on here.
        fun waitOnTheClock(text: String) = rule.waitUntil(60_000) {
            // Each poll moves the clock 250 ms, so the retry delays pass within the 60 s real
            // limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
        playAddedChannel("Perdido", "http://iptv.example:8880/demo/demo123/999")
        waitOnTheClock("El servidor no responde correctamente.")
        rule.click("Reintentar")
        waitOnTheClock("Reconectando... (intento 1)")
    }

    @Test
    fun aChannelFromHomePlaysAndItsProgressIsSavedOnRelease() {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        rule.onAllNodesWithText("EN VIVO", substring = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForControl("2:00")
        rule.waitForText("Canal Noticias 24")
        // A real pause of 1.5 s lets playback advance, so the saved position is above zero.
        Thread.sleep(1_500)
        rule.onAllNodesWithContentDescription("Volver").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Canales en Vivo")
        val db = openDatabase()
        rule.waitUntil(10_000) { runBlocking { db.watchHistoryDao().get(1, 101, "LIVE") } != null }
        val entry = runBlocking { db.watchHistoryDao().get(1, 101, "LIVE") }!!
        assertTrue(entry.resumePosition > 0)
        // The saved length is between 119 and 121 s, matching the 2:00 shown in the controls.
        assertTrue(entry.totalDuration in 119_000..121_000)
    }
}
