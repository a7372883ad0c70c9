package com.selrario.feature.player

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.selrario.app.MainActivity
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
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPanel() = PanelStandIn.start()

    @Test
    fun aChannelFromHomePlaysAndItsProgressIsSavedOnRelease() {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        rule.onAllNodesWithText("EN VIVO", substring = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForControl("2:00")
        rule.waitForText("Canal Noticias 24")
        Thread.sleep(1_500)
        rule.onAllNodesWithContentDescription("Volver").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Canales en Vivo")
        val db = openDatabase()
        rule.waitUntil(10_000) { runBlocking { db.watchHistoryDao().get(1, 101, "LIVE") } != null }
        val entry = runBlocking { db.watchHistoryDao().get(1, 101, "LIVE") }!!
        assertTrue(entry.resumePosition > 0)
        assertTrue(entry.totalDuration in 119_000..121_000)
    }
}
