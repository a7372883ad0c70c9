package com.selrario.feature.epg

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import com.selrario.app.MainActivity
import com.selrario.click
import com.selrario.openSection
import com.selrario.waitForText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openGuide() {
        rule.openSection("Guía TV")
        rule.waitForText("Guia de Programacion")
    }

    /** "HH:mm" of the start of the stand-in's hour-long guide slot [hours] from the current one. */
    private fun slotStart(hours: Int) =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(System.currentTimeMillis() / 3_600_000 * 3_600_000 + hours * 3_600_000L))

    private val range = Regex("(\\d\\d):(\\d\\d) - (\\d\\d):(\\d\\d)")

    /** The window's start as minutes of the day, read from the toolbar's "HH:mm - HH:mm". */
    private fun windowStart(): Int {
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        val (h, m, endH, endM) = range.matchEntire(texts.first { range.matches(it) })!!.destructured
        assertEquals(180, ((endH.toInt() * 60 + endM.toInt()) - (h.toInt() * 60 + m.toInt()) + 1440) % 1440)
        return h.toInt() * 60 + m.toInt()
    }

    private fun waitForStart(minutes: Int) = rule.waitUntil(5_000) { windowStart() == (minutes + 1440) % 1440 }

    @Test
    fun theWindowShowsTheProgrammesOnAroundNowAndAChannelWithoutGuideData() {
        // The stand-in's guide runs hour-long slots from two hours ago: the third is on now, the
        // first ended before the window.
        rule.waitForText("Entrevista - Canal Noticias 24")
        rule.waitForText("Documental - Mundo Informativo")
        assertTrue(rule.onAllNodesWithText("${slotStart(-2)} - ", substring = true).fetchSemanticsNodes().isEmpty())
        rule.click("Deportes")
        rule.waitForText("2 canales")
        rule.waitForText("Sin informacion de programacion")
        rule.waitForText("Entrevista - Deportes Max")
    }

    @Test
    fun theWindowMovesByHalfAnHourAndJumpsBackToNow() {
        rule.waitForText("Entrevista - Canal Noticias 24")
        val now = windowStart()
        rule.onAllNodesWithContentDescription("Adelante 30 minutos").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForStart(now + 30)
        repeat(4) {
            rule.onAllNodesWithContentDescription("Atras 30 minutos").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        }
        waitForStart(now - 90)
        // An hour and a half back, the first programme of the guide comes into the window.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("${slotStart(-2)} - ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.click("Ahora")
        waitForStart(now)
        // Moved with one category chosen, the guide still has the programmes of another.
        rule.click("Noticias")
        rule.onAllNodesWithContentDescription("Adelante 30 minutos").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForStart(now + 30)
        rule.click("Deportes")
        rule.waitForText("Entrevista - Deportes Max")
    }
}
