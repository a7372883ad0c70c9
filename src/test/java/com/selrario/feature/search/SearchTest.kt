/*
 * Tests the search screen, opened before each test, through its first text field. The tests expect
 * typing alone to search, and submitting with the IME action to also record the query under
 * "Búsquedas recientes". They check result counts and type filters, and that whitespace alone
 * neither searches nor records. They also check reuse, deletion and clearing of recent queries.
 */
package com.selrario.feature.search

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.openSection
import com.selrario.waitForNoText
import com.selrario.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openSearch() {
        rule.openSection("Buscar")
        rule.waitForText("Todos")
    }

    private fun field() = rule.onAllNodes(hasSetTextAction()).onFirst()

    @Test
    fun aQueryFindsChannelsMoviesAndSeriesAndAFilterNarrowsThem() {
        field().performTextInput("o")
        // The single letter "o" is expected to match eight titles across channels, movies and
        // series.
        rule.waitForText("8 resultados")
        rule.waitForText("Mundo Informativo")
        rule.waitForText("Vecinos en Apuros")
        rule.waitForText("Sombras del Valle")
        rule.click("Películas")
        rule.waitForText("2 resultados")
        rule.waitForNoText("Mundo Informativo")
        rule.waitForNoText("Sombras del Valle")
        // A result opens its detail.
        rule.onAllNodesWithText("V").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Play")
    }

    @Test
    fun aBlankQueryShowsNoResultsAndNoHistory() {
        field().performTextInput("   ")
        field().performImeAction()
        // A real second passes so that any delayed search would already have fired before the
        // checks.
        Thread.sleep(1_000)
        rule.waitForIdle()
        rule.waitForNoText("0 resultados")
        rule.waitForNoText("Búsquedas recientes")
        field().performTextInput("zz")
        // The field still holds the three spaces, so the typed text is appended and the message
        // quotes "   zz".
        rule.waitForText("Sin resultados para \"   zz\"")
    }

    @Test
    fun aSubmittedQueryIsReusedDeletedAndTheHistoryCleared() {
        listOf("Mundo", "Sombras").forEach { query ->
            field().performTextInput(query)
            rule.waitForText("1 resultados")
            field().performImeAction()
            // Clearing after each submit starts the next query from empty and leaves both queries
            // in the history.
            field().performTextClearance()
        }
        rule.waitForText("Búsquedas recientes")
        rule.click("Mundo")
        rule.waitForText("Mundo Informativo")
        // The same text typed again within the debounce is searched again, not left loading.
        field().performTextInput("x")
        field().performTextClearance()
        field().performTextInput("Mundo")
        rule.waitForText("Mundo Informativo")
        field().performTextClearance()
        rule.onAllNodesWithContentDescription("Eliminar Mundo").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForNoText("Mundo")
        rule.waitForText("Sombras")
        rule.click("Borrar todo")
        rule.waitForNoText("Búsquedas recientes")
    }
}
