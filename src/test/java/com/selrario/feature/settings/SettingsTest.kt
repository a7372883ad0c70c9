/*
 * Robolectric UI tests of the settings screen, run on MainActivity through a Compose rule. Before
 * each test the Ajustes section is opened, and the wait for "Usuario: demo" holds the test until
 * the account has loaded. Each test then clicks by visible text and waits for the texts that the
 * change should bring or remove. The logout test also reads the app's database directly, to check
 * what the UI action left stored.
 */
package com.selrario.feature.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.openDatabase
import com.selrario.openSection
import com.selrario.scrollToText
import com.selrario.waitForNoText
import com.selrario.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openSettings() {
        rule.openSection("Ajustes")
        rule.waitForText("Usuario: demo")
    }

    @Test
    fun theAccountShowsAndAQualityChangeShowsAtOnce() {
        rule.waitForText("Servidor: http://iptv.example:8880")
        rule.waitForText("Estado: Activa")
        rule.waitForText("Se ajusta a la velocidad de la conexión")
        rule.click("Máxima calidad")
        rule.waitForText("La mayor resolución disponible")
        // Waiting for the old description to disappear shows that the quality choice replaced it
        // rather than adding a second line.
        rule.waitForNoText("Se ajusta a la velocidad de la conexión")
        // The speed test measures the panel stand-in.
        rule.scrollToText("Test de velocidad")
        rule.click("Test de velocidad")
        // "Mbps" and "Repetir test" are awaited together: the result and the rerun button should
        // both be on screen once the test ends.
        rule.waitForText("Mbps")
        rule.waitForText("Repetir test")
    }

    @Test
    fun thePinDialogRefusesThreeDigitsAndSetsFour() {
        rule.scrollToText("Control parental: No")
        rule.click("Control parental: No")
        rule.waitForText("Crear PIN")
        // The first text field is the PIN field of the dialog. With only three digits typed,
        // Confirmar must keep the dialog open and show the four-digit message.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("123")
        rule.click("Confirmar")
        rule.waitForText("El PIN debe tener 4 digitos")
        // performTextInput inserts at the cursor, so "4" follows the three digits already typed
        // and gives a four-digit PIN.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("4")
        // Hidden, the PIN shows as dots in the field too.
        rule.waitForText("••••")
        rule.click("Confirmar")
        rule.waitForNoText("Crear PIN")
        rule.waitForText("Control parental: Sí")
        rule.waitForText("Cambiar PIN")
        rule.waitForText("Noticias")
    }

    @Test
    fun logoutReturnsToLoginWithNoDefaultConnection() {
        rule.scrollToText("Cerrar sesión")
        rule.click("Cerrar sesión")
        rule.waitForText("Bienvenido")
        // After logout no connection should remain the default, so getDefault gives null.
        // runBlocking waits for the DAO call on the test thread.
        assertNull(runBlocking { openDatabase().connectionDao().getDefault() })
    }
}
