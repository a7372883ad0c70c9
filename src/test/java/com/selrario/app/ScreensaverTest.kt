/*
 * Checks the idle screensaver on a manually driven Compose clock. It focuses the Login user field,
 * adds virtual time, and expects no clock at four minutes but the Spanish date line soon after
 * five. It then checks that a key hides the clock without typing into the field.
 */
package com.selrario.app

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import com.selrario.waitForText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensaverTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theClockShowsAfterFiveIdleMinutesAndAKeyHidesIt() {
        rule.waitForText("Bienvenido")
        rule.onAllNodes(hasSetTextAction())[0].performSemanticsAction(SemanticsActions.RequestFocus)
        // The expected text is today's date in Spanish with its first letter uppercased, so the
        // test matches on any day.
        val date = SimpleDateFormat("EEEE, d 'de' MMMM", Locale("es")).format(Date()).replaceFirstChar { it.uppercase() }
        // With autoAdvance off, only advanceTimeBy moves the clock, so the idle time is exactly
        // what the test adds.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(4 * 60_000L)
        assertTrue(rule.onAllNodesWithText(date).fetchSemanticsNodes().isEmpty())
        // Each poll adds 30 seconds: 4 minutes plus two polls reaches the 5-minute mark, so the
        // date should appear from about the second poll on.
        rule.waitUntil(5_000) { rule.mainClock.advanceTimeBy(30_000); rule.onAllNodesWithText(date).fetchSemanticsNodes().isNotEmpty() }
        rule.onRoot().performKeyInput { pressKey(Key.One) }
        rule.waitUntil(5_000) { rule.mainClock.advanceTimeBy(1_000); rule.onAllNodesWithText(date).fetchSemanticsNodes().isEmpty() }
        // The key only dismissed it: the user field that had focus underneath got no digit.
        assertTrue(rule.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty())
    }
}
