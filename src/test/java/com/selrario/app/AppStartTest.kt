package com.selrario.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsLoginAfterSplashWhenNoConnectionIsSaved() {
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Bienvenido").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Bienvenido").assertIsDisplayed()
    }
}
