/*
 * Runs MainActivity under Robolectric for two start paths: with nothing saved, Login follows the
 * splash. An expired account, once logged in through PanelStandIn, comes back on the expired
 * screen after the activity is closed and launched again, and from there the user can return to
 * Login.
 */
package com.selrario.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import com.selrario.loginWith
import com.selrario.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsLoginAfterSplashWhenNoConnectionIsSaved() {
        // The splash comes first, so an assertion without this wait would find no node.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bienvenido").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Bienvenido").assertIsDisplayed()
    }

    @Test
    fun anExpiredAccountStartsAgainOnTheExpiredScreen() {
        PanelStandIn.start()
        rule.loginWith("vencido", "vencido123")
        rule.waitForText("Tu suscripción ha vencido")
        rule.activityRule.scenario.close()
        // The relaunch is a fresh scenario, so the expired screen here comes from the app's start
        // logic, not from the screen left open; use closes this scenario at the end.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Usuario: vencido")
            // No Home rail label is composed, so the expired account never reaches Home.
            assertEquals(0, rule.onAllNodesWithText("Canales en Vivo").fetchSemanticsNodes().size)
            rule.onNodeWithText("Volver al inicio de sesión").performSemanticsAction(SemanticsActions.OnClick)
            rule.waitForText("Bienvenido")
        }
    }
}
