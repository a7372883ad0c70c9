/*
 * Robolectric UI tests of the movies section. Each test opens Películas and waits for the "3
 * títulos" count, so the grid is loaded before it acts. One test opens a movie's detail and plays
 * it, then goes back and checks through the database that watch history recorded the movie with a
 * length near the 20 seconds of tone the panel serves. The other narrows the grid with a category
 * chip and then widens it again.
 */
package com.selrario.feature.vod

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.openSection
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

@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openMovies() {
        rule.openSection("Películas")
        rule.waitForText("3 títulos")
    }

    /** Clicks the poster card above a title: the clickable node holding its initial. */
    private fun openCard(title: String) =
        rule.onAllNodesWithText(title.take(1)).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aMovieOpensItsDetailAndPlaysItsUrl() {
        rule.waitForText("El Rescate")
        openCard("El Rescate")
        rule.waitForText("Un equipo cruza la frontera para salvar a un testigo.")
        rule.click("Play")
        // 0:20 matches the 20 seconds that PanelStandIn.stream gives any known movie.
        rule.waitForControl("0:20")
        rule.waitForText("El Rescate")
        Thread.sleep(1_500)
        rule.onAllNodesWithContentDescription("Volver").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Play")
        val db = openDatabase()
        // The history row is written apart from the UI, so the lookup is polled for up to 10
        // seconds. The same lookup is then read once more for the assertion.
        rule.waitUntil(10_000) { runBlocking { db.watchHistoryDao().get(1, 201, "VOD") } != null }
        // totalDuration is in milliseconds, so the range allows the 20-second tone one second
        // either way.
        assertTrue(runBlocking { db.watchHistoryDao().get(1, 201, "VOD") }!!.totalDuration in 19_000..21_000)
    }

    @Test
    fun aCategoryChipNarrowsTheGrid() {
        rule.click("Comedia")
        // The count alone does not show which titles remain. Waiting until no "El Rescate" node is
        // left confirms that the chip removed the other titles.
        rule.waitForText("1 títulos")
        rule.waitForText("Vecinos en Apuros")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("El Rescate").fetchSemanticsNodes().isEmpty() }
        rule.click("Todas")
        rule.waitForText("3 títulos")
    }
}
