/*
 * Tests series browsing: opening a series, its seasons and episodes, playback with the season
 * queued in PlayerMediaQueue, and "Seguir Viendo" after a partial view. The UI tests share
 * openSeries, which logs in and waits for Home before going to Series. The last test builds
 * SeriesDetailViewModel directly with a stored connection and panelApi, and checks the error for
 * series id 999.
 */
package com.selrario.feature.series

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.core.common.PlayerMediaQueue
import com.selrario.core.model.Connection
import com.selrario.core.model.ConnectionType
import com.selrario.data.repository.ConnectionRepositoryImpl
import com.selrario.loginWith
import com.selrario.scrollToText
import com.selrario.memoryDatabase
import com.selrario.panelApi
import com.selrario.waitForControl
import com.selrario.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class SeriesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPanel() = PanelStandIn.start()

    private fun openSeries(name: String) {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        rule.onAllNodesWithContentDescription("Series").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText(name)
        // This clicks the first node whose text is the name's first letter, "L" for this series,
        // not the full title.
        rule.onAllNodesWithText(name.take(1)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun aSeriesShowsItsSeasonsAndAnEpisodePlaysWithTheNextQueued() {
        openSeries("La Casa del Puerto")
        rule.waitForText("Temporada 2")
        rule.waitForText("E1. La llegada")
        rule.scrollToText("E3. El faro")
        rule.click("E2. La tormenta")
        // "0:20" in the controls shows that the episode loaded with its length.
        rule.waitForControl("0:20")
        // The season from E2 on; the episode may already have ended and moved the queue on to E3.
        assertEquals(listOf("E1. La llegada", "E2. La tormenta", "E3. El faro"), PlayerMediaQueue.items.map { it.title })
        assertTrue(PlayerMediaQueue.currentIndex in 1..2)
    }

    @Test
    fun partOfAnEpisodeShowsItsSeriesInContinueWatching() {
        fun press(description: String) =
            rule.onAllNodesWithContentDescription(description).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        openSeries("La Casa del Puerto")
        rule.waitForText("E1. La llegada")
        rule.click("E1. La llegada")
        // The tone plays out at once here: at its end, pause and go back 10 s, to the middle.
        rule.waitForControl("0:20")
        // Two "0:20" texts, position and length, mean playback reached the end.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("0:20").fetchSemanticsNodes().size == 2 }
        press("Reproducir")
        press("Retroceder 10 s")
        press("Volver")
        rule.waitForText("Temporada 2")
        // The back dispatcher leaves the series detail, and "Inicio" then opens Home.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        press("Inicio")
        rule.waitForText("Seguir Viendo")
        // The first card of that title is the one in "Seguir Viendo", above the series row.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("La Casa del Puerto"))).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Temporada 2")
        // Started again, Home shows it as soon as the series it names have loaded.
        rule.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use { rule.waitForText("Seguir Viendo") }
    }

    @Test
    fun choosingASeasonShowsItsEpisodes() {
        openSeries("La Casa del Puerto")
        rule.waitForText("Temporada 2")
        rule.click("Temporada 2")
        rule.waitForText("E1. Nueva marea")
        assertEquals(0, rule.onAllNodesWithText("E1. La llegada").fetchSemanticsNodes().size)
    }

    @Test
    fun aSeriesWhoseInfoCallFailsShowsItsError() {
        val connections = ConnectionRepositoryImpl(memoryDatabase().connectionDao())
        runBlocking {
            connections.setDefault(connections.save(Connection(name = "demo", type = ConnectionType.XTREAM,
                serverUrl = "http://iptv.example:8880", username = "demo", password = "demo123")))
        }
        // The test expects the info call for seriesId 999 to fail with a 404, so series stays null
        // and the error names the code.
        val viewModel = SeriesDetailViewModel(SavedStateHandle(mapOf("seriesId" to 999)), panelApi(), connections)
        rule.waitUntil(10_000) {
            // The main looper is idled on each poll so that the view model's work posted there
            // runs.
            ShadowLooper.idleMainLooper()
            !viewModel.uiState.value.isLoading
        }
        assertEquals(null, viewModel.uiState.value.series)
        assertTrue(viewModel.uiState.value.error!!.contains("404"))
    }
}
