package com.selrario.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ActivityScenario
import com.selrario.loginWith
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.selrario.core.model.MessageType
import com.selrario.data.repository.MessageRepositoryImpl
import com.selrario.openDatabase
import com.selrario.useBillingStandIn
import kotlinx.coroutines.runBlocking
import stubs.panel.PanelStandIn
import java.io.File

/**
 * The app's start, not a test: runs the IPTV panel stand-in and SelraRioApp with MainActivity in
 * Robolectric on a 1920x1080 TV screen (robolectric.properties) with native graphics, lets the
 * splash finish, sets the billing credentials (-Dstart.billing) and a message (-Dstart.message), logs in when -Dstart.user (and -Dstart.password) are given, starts again (-Dstart.again), follows -Dstart.open's
 * clicks, and writes the screen to target/start.png. README: `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() {
        PanelStandIn.start()
        PanelStandIn.offerUpdate = System.getProperty("start.update") != null
        // -Dstart.billing sets the billing credentials and URL to the billing panel stand-in's.
        if (System.getProperty("start.billing") != null) useBillingStandIn()
        // -Dstart.message="Title" sends a broadcast message, which Home shows as a banner.
        System.getProperty("start.message")?.let { title ->
            runBlocking { MessageRepositoryImpl(openDatabase().appMessageDao()).sendBroadcast(title, "", MessageType.ANNOUNCEMENT) }
        }
        // The splash's tagline, which the next screen doesn't show as it stands.
        fun waitForSplash() = rule.waitUntil(10_000) { rule.onAllNodesWithText("Tu entretenimiento, ahora").fetchSemanticsNodes().isEmpty() }
        waitForSplash()
        val user = System.getProperty("start.user")
        if (user != null) {
            rule.loginWith(user, System.getProperty("start.password", ""))
            rule.waitUntil(20_000) {
                listOf("Bienvenido", "Cargando", "Tu entretenimiento, ahora").all {
                    rule.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isEmpty()
                }
            }
        }
        // -Dstart.again closes the app and starts it again over the same data.
        val scenario = if (System.getProperty("start.again") != null) {
            rule.activityRule.scenario.close()
            ActivityScenario.launch(MainActivity::class.java).also { waitForSplash() }
        } else rule.activityRule.scenario
        // Then each of -Dstart.open's steps ("Películas|El Rescate|Play", say): a click on the first
        // node that shows or is described by it; "Atrás" and "Menú" are the remote's back and menu keys.
        System.getProperty("start.open")?.split("|")?.forEach { step ->
            when (step) {
                "Atrás" -> { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; return@forEach }
                "Menú" -> {
                    // As on a TV, some node has the focus: the first that takes it, when none has.
                    if (rule.onAllNodes(isFocused()).fetchSemanticsNodes().isEmpty()) {
                        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.RequestFocus)).onFirst().performSemanticsAction(SemanticsActions.RequestFocus)
                    }
                    rule.onRoot().performKeyInput { pressKey(Key.Menu) }
                    return@forEach
                }
            }
            rule.waitUntil(20_000) {
                (rule.onAllNodesWithText(step).fetchSemanticsNodes() + rule.onAllNodesWithContentDescription(step).fetchSemanticsNodes()).isNotEmpty()
            }
            val byText = rule.onAllNodesWithText(step)
            (if (byText.fetchSemanticsNodes().isNotEmpty()) byText else rule.onAllNodesWithContentDescription(step))
                .onFirst().performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Cargando", substring = true).fetchSemanticsNodes().isEmpty() }
        }
        rule.mainClock.advanceTimeBy(1_000)
        val file = File("target/start.png")
        var activity: MainActivity? = null
        scenario.onActivity { activity = it }
        val view = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }
}
