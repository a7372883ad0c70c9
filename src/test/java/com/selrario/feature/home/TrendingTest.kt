/*
 * Checks Home's viewer counts and the "Trending Ahora" row, with the panel from PanelStandIn
 * started before each test. Only the test that calls useBillingStandIn before logging in expects
 * the counts and the row. Another test expects neither, and a third calls ViewerInflator.inflate
 * directly.
 */
package com.selrario.feature.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.selrario.app.MainActivity
import com.selrario.core.common.ViewerInflator
import com.selrario.loginWith
import com.selrario.scrollToText
import com.selrario.useBillingStandIn
import com.selrario.waitForNoText
import com.selrario.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class TrendingTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPanel() = PanelStandIn.start()

    @Test
    fun withTheBillingCredentialsHomeShowsTrendingAndViewers() {
        useBillingStandIn()
        rule.loginWith("demo", "demo123")
        // This is a substring match, because a number comes before the phrase.
        rule.waitUntil(15_000) { rule.onAllNodesWithText("personas viendo ahora", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.scrollToText("Trending Ahora")
        rule.waitForText("Canal Noticias 24")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Canal · ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.scrollToText("Canales Populares")
    }

    @Test
    fun aCountIsNeverInflatedBelowTheRealViewers() {
        // With one real viewer and one subscriber, the expected count is exactly 1, the real
        // figure unchanged.
        assertEquals(1, ViewerInflator.inflate(realViewers = 1, totalSubscribers = 1))
    }

    @Test
    fun withoutThemHomeShowsNone() {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        // "Canales en Vivo" is awaited first, so the absence checks run on a loaded Home rather
        // than an empty one.
        rule.waitForNoText("Trending Ahora")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("personas viendo ahora", substring = true).fetchSemanticsNodes().isEmpty() }
    }
}
