/*
 * Tests the Live TV screen, which is opened before each test and awaited until it lists "4
 * canales". One test reads the favourites table through openDatabase. It confirms that the Menu
 * key on a focused channel first stores one row and then deletes it, alongside the "Quitar de
 * favoritos" mark. The other tests cover the category chips, the recent row filled after leaving
 * the player, and the switch between grid and guide.
 */
package com.selrario.feature.livetv

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.openSection
import com.selrario.openDatabase
import com.selrario.waitForNoText
import com.selrario.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openLiveTv() {
        rule.openSection("TV en Vivo")
        rule.waitForText("4 canales")
    }

    @Test
    fun theChannelsShowWithWhatIsOnAndAChipNarrowsThem() {
        rule.waitForText("Entrevista - Canal Noticias 24")
        rule.click("Deportes")
        rule.waitForText("2 canales")
        rule.waitForText("Futbol Total")
        rule.waitForNoText("Canal Noticias 24")
        rule.click("Todos")
        rule.waitForText("4 canales")
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theMenuKeyStoresAndRemovesAFavourite() {
        val db = openDatabase()
        // Each call takes the first emission of the DAO's flow for 1 and "LIVE", so every
        // waitUntil poll sees the current rows. The test expects "Mundo Informativo" to be stored
        // as content id 102.
        fun favourites() = runBlocking { db.favoriteDao().getByType(1, "LIVE").first() }.map { it.contentId }
        fun toggle() {
            rule.onAllNodesWithText("Mundo Informativo").onFirst().performSemanticsAction(SemanticsActions.RequestFocus)
            rule.onRoot().performKeyInput { pressKey(Key.Menu) }
        }
        toggle()
        // The stored row and then the screen's mark are awaited, so the test passes only when both
        // reflect the toggle.
        rule.waitUntil(5_000) { favourites() == listOf(102) }
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Quitar de favoritos").fetchSemanticsNodes().isNotEmpty() }
        toggle()
        rule.waitUntil(5_000) { favourites().isEmpty() }
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Quitar de favoritos").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aChannelLeftAtOnceIsAmongTheRecentOnes() {
        rule.click("Mundo Informativo")
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Volver").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("Volver").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Vistos Recientemente")
        // Two matches are expected: the channel's card in the list and its card under "Vistos
        // Recientemente".
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Mundo Informativo").fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun theToggleSwitchesBetweenTheGridAndTheGuide() {
        rule.click("Grid")
        rule.waitForText("Guia de Programacion")
        // After the switch the "Grid" label is gone and the next step clicks "EPG", so the
        // toggle's text changes with the view shown.
        rule.waitForNoText("Grid")
        rule.click("EPG")
        rule.waitForText("Grid")
        rule.waitForNoText("Guia de Programacion")
    }
}
