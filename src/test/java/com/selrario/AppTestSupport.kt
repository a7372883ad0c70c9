package com.selrario

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.selrario.core.database.SelraRioDatabase
import com.selrario.core.network.di.NetworkModule
import com.selrario.data.billing.BillingCredentialsProvider
import stubs.billing.BillingStandIn
import stubs.panel.PanelStandIn

typealias AppRule = AndroidComposeTestRule<*, *>

/** Waits, in real time for the app's IO threads, until [text] is on screen. */
fun AppRule.waitForText(text: String, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits until no node shows [text]. */
fun AppRule.waitForNoText(text: String) = waitUntil(5_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Scrolls the screen's outer list until [text] is composed, then waits for it. */
fun AppRule.scrollToText(text: String) {
    waitUntil(15_000) {
        runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }
}

/**
 * In the player: shows the controls (a key while they're hidden) until [label] is among them, as a
 * text (a stream's duration once it is loaded) or a button's description.
 */
@OptIn(ExperimentalTestApi::class)
fun AppRule.waitForControl(label: String) = waitUntil(40_000) {
    val found = (onAllNodesWithText(label).fetchSemanticsNodes() + onAllNodesWithContentDescription(label).fetchSemanticsNodes()).isNotEmpty()
    if (!found) onRoot().performKeyInput { pressKey(Key.Menu) }
    found
}

/** Clicks the first node showing [text] (a chip before the cards below it that repeat its words). */
fun AppRule.click(text: String): SemanticsNodeInteraction =
    onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

/** From the Login screen, the credentials tab: fills user and password and presses Conectar. */
fun AppRule.loginWith(username: String, password: String) {
    waitForText("Bienvenido")
    onAllNodes(hasSetTextAction())[0].performTextInput(username)
    onAllNodes(hasSetTextAction())[1].performTextInput(password)
    click("Conectar")
}

/** Logs in to the panel stand-in as demo and opens a section of the side rail by its label. */
fun AppRule.openSection(label: String) {
    PanelStandIn.start()
    loginWith("demo", "demo123")
    waitForText("Canales en Vivo")
    onAllNodesWithContentDescription(label).onFirst().performSemanticsAction(SemanticsActions.OnClick)
}

/** Starts the billing panel stand-in and points the app's billing settings at it. */
fun useBillingStandIn() = BillingCredentialsProvider(ApplicationProvider.getApplicationContext()).apply {
    BillingStandIn.start()
    apiKey = BillingStandIn.apiKey
    authUser = BillingStandIn.authUser
    billingUrl = BillingStandIn.URL
}

/** The real network module's panel API and an in-memory database, for the data layer's rules. */
fun panelApi() = NetworkModule.provideXtreamApiService(
    NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
)

/** The app's own database file, opened beside the app's instance. */
fun openDatabase(): SelraRioDatabase = Room.databaseBuilder(
    ApplicationProvider.getApplicationContext(), SelraRioDatabase::class.java, "selrario.db"
).allowMainThreadQueries().build()

fun memoryDatabase(): SelraRioDatabase = Room.inMemoryDatabaseBuilder(
    ApplicationProvider.getApplicationContext(), SelraRioDatabase::class.java
).allowMainThreadQueries().build()
