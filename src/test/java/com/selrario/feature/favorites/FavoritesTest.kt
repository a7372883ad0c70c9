/*
 * Drives the app's Live TV and Favorites screens through the Compose test rule. A channel is
 * stored as a favourite by focusing it and pressing the Menu key. Each store is awaited through
 * the count of "Quitar de favoritos" marks before the next one starts, so the helper's index-based
 * wait stays exact. The tests then check the per-type tabs and removal from the Favorites list
 * with the same key. They also check the change from catalogue order to name order, which is read
 * from the horizontal positions of the titles.
 */
package com.selrario.feature.favorites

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
import com.selrario.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @OptIn(ExperimentalTestApi::class)
    private fun pressMenuOn(text: String) {
        // Focus comes first because the Menu key is sent to the root, and Compose routes key input
        // to the focused node. onFirst picks the first node when a title appears more than once.
        rule.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.RequestFocus)
        rule.onRoot().performKeyInput { pressKey(Key.Menu) }
    }

    /** Stores the [channels] as favourites with the Menu key in Live TV, then opens Favorites. */
    private fun favouriteInLiveTvAndOpenFavorites(vararg channels: String) {
        rule.openSection("TV en Vivo")
        rule.waitForText("4 canales")
        channels.forEachIndexed { index, channel ->
            pressMenuOn(channel)
            // The wait expects index + 1 marks, so with two channels the counts go 1 and then 2. A
            // press that did not register fails here after five seconds instead of being hidden by
            // the next press.
            rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Quitar de favoritos").fetchSemanticsNodes().size == index + 1 }
        }
        rule.onAllNodesWithContentDescription("Favoritos").onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * This is the left edge in root coordinates. A smaller value means further left, which the
     * sort test reads as earlier in the row.
     */
    private fun left(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().first().boundsInRoot.left

    @Test
    fun aFavouriteStoredInLiveTvShowsUnderItsTabAndIsRemovedThere() {
        favouriteInLiveTvAndOpenFavorites("Mundo Informativo")
        rule.waitForText("Canales (1)")
        rule.click("Peliculas (0)")
        rule.waitForText("Sin favoritos")
        rule.click("Canales (1)")
        rule.waitForText("Mundo Informativo")
        pressMenuOn("Mundo Informativo")
        rule.waitForText("Canales (0)")
        rule.waitForText("Sin favoritos")
    }

    @Test
    fun theSortGoesFromCatalogueOrderToNames() {
        favouriteInLiveTvAndOpenFavorites("Mundo Informativo", "Deportes Max")
        rule.waitForText("Todos (2)")
        assert(left("Mundo Informativo") < left("Deportes Max"))
        rule.click("Orden: Recientes")
        rule.waitForText("Orden: Nombre A-Z")
        rule.waitUntil(5_000) { left("Deportes Max") < left("Mundo Informativo") }
    }
}
