/*
 * Tests MessageRepositoryImpl two ways. Through the UI, messages written to the app's database
 * file before login show as Home banners for their target user only, and a dismissed banner
 * disappears and is marked inactive. Against an in-memory database, the tests check user
 * targeting, broadcasts, expiry cleaning and deletion directly.
 */
package com.selrario.data

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import com.selrario.app.MainActivity
import com.selrario.core.model.MessageType
import com.selrario.data.repository.MessageRepositoryImpl
import com.selrario.loginWith
import com.selrario.memoryDatabase
import com.selrario.openDatabase
import com.selrario.waitForNoText
import com.selrario.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.panel.PanelStandIn

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aUsersMessagesAndBroadcastsShowOnHomeAndADismissedOneGoes() {
        PanelStandIn.start()
        // Sent before the login, into the app's database file.
        val messages = MessageRepositoryImpl(openDatabase().appMessageDao())
        runBlocking {
            messages.sendToUser("demo", "Tu factura vence pronto", "Renueva antes del viernes", MessageType.BILLING)
            messages.sendBroadcast("Nuevo canal de cine", "", MessageType.ANNOUNCEMENT, expiresInHours = 24)
            // Addressed to another user, so it must never show for demo.
            messages.sendToUser("otro", "Mensaje de otro", "", MessageType.ALERT)
        }
        rule.loginWith("demo", "demo123")
        rule.waitForText("Tu factura vence pronto")
        rule.waitForText("Nuevo canal de cine")
        rule.waitForNoText("Mensaje de otro")
        // Newest first: the broadcast's banner leads.
        rule.onAllNodesWithContentDescription("Cerrar").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForNoText("Nuevo canal de cine")
        rule.waitForText("Tu factura vence pronto")
        // Dismissing does not delete: the stored message remains, with isActive false.
        assertEquals(false, runBlocking { messages.getAllMessages().first() }.single { it.title == "Nuevo canal de cine" }.isActive)
    }

    @Test
    fun messagesFollowTheirTargetAndExpire() = runBlocking {
        val db = memoryDatabase()
        val messages = MessageRepositoryImpl(db.appMessageDao())
        messages.sendToUser("ana", "Para ana", "", MessageType.PROMOTION)
        messages.sendBroadcast("Para todos", "", MessageType.ALERT)
        // An expiry of 0 hours ends at once; the short sleep makes sure the clock has passed it
        // before the reads below.
        val expired = messages.sendBroadcast("Vencido", "", MessageType.ANNOUNCEMENT, expiresInHours = 0)
        Thread.sleep(5)
        // The expired broadcast is already missing before cleanExpired runs, so getMessagesForUser
        // filters by expiry itself.
        assertEquals(setOf("Para ana", "Para todos"), messages.getMessagesForUser("ana").first().map { it.title }.toSet())
        // Another user sees only the live broadcast, not ana's message.
        assertEquals(listOf("Para todos"), messages.getMessagesForUser("luis").first().map { it.title })
        messages.cleanExpired()
        assertEquals(false, messages.getAllMessages().first().single { it.id == expired }.isActive)
        messages.delete(expired)
        // Deleting the expired message leaves the other two.
        assertEquals(2, messages.getAllMessages().first().size)
    }
}
