/*
 * Exercises the login screen against the panel from PanelStandIn: the credential, code and M3U
 * tabs, input errors, and an expired account. defaultConnection reads the saved default connection
 * from the app's Hilt graph. That lets each test check both what the screen shows and what was
 * stored. A failed login is expected to store nothing.
 */
package com.selrario.feature.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.selrario.app.MainActivity
import com.selrario.app.SelraRioApp
import com.selrario.app.navigation.NavHostEntryPoint
import com.selrario.click
import com.selrario.core.model.ConnectionType
import com.selrario.loginWith
import com.selrario.scrollToText
import com.selrario.waitForText
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startPanel() = PanelStandIn.start()

    /**
     * Reaches the app's own connection repository through a Hilt entry point, so it sees what the
     * running activity saved. runBlocking makes the suspend read synchronous. The result is null
     * when no default is set.
     */
    private fun defaultConnection() = runBlocking {
        EntryPointAccessors.fromApplication(
            ApplicationProvider.getApplicationContext<SelraRioApp>(), NavHostEntryPoint::class.java
        ).connectionRepository().getDefault()
    }

    @Test
    fun credentialsLoginSavesTheConnectionSyncsAndOpensHome() {
        rule.loginWith("demo", "demo123")
        rule.waitForText("Canales en Vivo")
        rule.waitForText("Canal Noticias 24")
        rule.scrollToText("El Rescate")
        rule.scrollToText("La Casa del Puerto")
        // The stored default keeps the typed username and the panel's server address.
        val connection = defaultConnection()!!
        assertEquals("demo", connection.username)
        assertEquals("http://iptv.example:8880", connection.serverUrl)
    }

    @Test
    fun blankFieldsAndAWrongPasswordShowTheirMessages() {
        rule.waitForText("Bienvenido")
        rule.click("Conectar")
        rule.waitForText("Ingresa tu usuario y contraseña")
        rule.loginWith("demo", "nope")
        rule.waitForText("No se pudo conectar. Verifica tus datos e intenta de nuevo.")
        // A null default here means neither the blank attempt nor the rejected password saved a
        // connection.
        assertEquals(null, defaultConnection())
    }

    @Test
    fun codeTabTakesSixDigitsAndLogsIn() {
        rule.waitForText("Bienvenido")
        rule.click("Codigo")
        rule.waitForText("Activar")
        // "12a3" is rejected as not six digits. Appending "45678" then leads to a login whose
        // stored username is "123456", so the saved code has the letter gone and six digits kept.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("12a3")
        rule.click("Activar")
        rule.waitForText("El código debe tener 6 dígitos")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("45678")
        rule.click("Activar")
        rule.waitForText("Canal Noticias 24")
        assertEquals("123456", defaultConnection()!!.username)
    }

    @Test
    fun m3uTabLoadsTheListsChannelsAndGuide() {
        rule.waitForText("Bienvenido")
        rule.click("M3U")
        rule.click("Cargar lista")
        // Pressing with the field empty shows this prompt, which covers the empty case before a
        // URL is typed.
        rule.waitForText("Ingresa la URL de la lista M3U")
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("http://iptv.example:8880/get.php?username=demo&password=demo123&type=m3u_plus")
        rule.click("Cargar lista")
        rule.waitForText("Mundo Informativo")
        val connection = defaultConnection()!!
        // The connection saved from a list URL has type M3U, unlike the credential login.
        assertEquals(ConnectionType.M3U, connection.type)
    }

    @Test
    fun anExpiredAccountOpensTheExpiredScreen() {
        rule.loginWith("vencido", "vencido123")
        rule.waitForText("Tu suscripción ha vencido")
        rule.waitForText("Usuario: vencido")
        rule.waitForText("Venció el 01/01/2025")
        rule.waitForText("Para renovarla escríbenos por WhatsApp al +1 (555) 010-0000")
    }
}
