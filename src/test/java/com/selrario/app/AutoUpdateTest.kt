/*
 * Drives the update dialog that MainActivity shows at start when PanelStandIn offers a version.
 * One test accepts the offer and checks that the downloaded package reaches the system installer
 * as a view intent; the other declines it. offerUpdate is set in the constructor, before the rule
 * starts the activity, and cleared after each test, so later tests in the same process see no
 * offer.
 */
package com.selrario.app

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.selrario.click
import com.selrario.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class AutoUpdateTest {
    init {
        // Before the rule starts the activity, which checks for an update at once.
        PanelStandIn.start()
        PanelStandIn.offerUpdate = true
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopOffering() {
        PanelStandIn.offerUpdate = false
    }

    @Test
    fun anUpdateFoundAtStartDownloadsAndReachesTheInstaller() {
        rule.waitForText("Versión 1.1.0")
        rule.waitForText("Mejoras de estabilidad")
        rule.waitForText("Tamaño: 0.3 MB")
        rule.click("Actualizar ahora")
        rule.waitForText("Descarga completa. Instalando...")
        val app = shadowOf(ApplicationProvider.getApplicationContext<SelraRioApp>())
        var intent: Intent? = null
        // Robolectric records started activities on the application's shadow, and
        // nextStartedActivity takes each one off as it returns it, so the loop keeps the first
        // non-null intent instead of asking again.
        rule.waitUntil(10_000) { intent = intent ?: app.nextStartedActivity; intent != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("application/vnd.android.package-archive", intent!!.type)
        // The package is handed over as a content URI under the app's fileprovider authority, not
        // as a file path.
        assertEquals("content://com.selrario.app.fileprovider/updates/update.apk", intent!!.data.toString())
    }

    @Test
    fun laterClosesTheDialog() {
        rule.waitForText("Más tarde")
        rule.click("Más tarde")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Actualizar ahora").fetchSemanticsNodes().isEmpty() }
    }
}
