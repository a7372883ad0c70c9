/*
 * Runs M3uParser and XmltvParser over small inline texts and checks what they extract. The M3U
 * text has a header guide URL, EXTINF attributes, an option line, a URL with no EXTINF of its own
 * and a blank line. The XMLTV text has repeated titles, padded text and differing time zone
 * offsets.
 */
package com.selrario.data

import com.selrario.data.epg.XmltvParser
import com.selrario.data.m3u.M3uParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParsersTest {
    @Test
    fun m3uNumbersEveryUrlAndReadsTheExtinfAttributes() {
        val result = M3uParser().parse(
            """
            #EXTM3U url-tvg="http://guide/epg.xml"
            #EXTINF:-1 tvg-id="one" tvg-logo="http://logo/1.png" group-title="News",Canal, Uno
            #EXTVLCOPT:network-caching=1000
            http://stream/1
            http://stream/2
            #EXTINF:-1,Sin Grupo

            http://stream/3
            """.trimIndent().byteInputStream()
        )
        assertEquals("http://guide/epg.xml", result.epgUrl)
        // The name is what follows the last comma, so "Canal, Uno" gives "Uno". The option line is
        // skipped, and the second URL, having no EXTINF, is named Channel plus its position.
        assertEquals(listOf("Uno", "Channel 2", "Sin Grupo"), result.channels.map { it.name })
        // Stream ids and channel numbers both count the URLs from 1, in order.
        assertEquals(listOf(1, 2, 3), result.channels.map { it.streamId })
        assertEquals(listOf(1, 2, 3), result.channels.map { it.channelNumber })
        val first = result.channels[0]
        assertEquals("one", first.epgChannelId)
        assertEquals("http://logo/1.png", first.logoUrl)
        assertEquals("News", first.groupTitle)
        assertEquals("http://stream/1", first.streamUrl)
    }

    @Test
    fun xmltvKeepsProgrammesWithValidTimesAndTheirTexts() {
        val programs = XmltvParser().parse(
            """
            <tv>
              <channel id="one"><display-name>Uno</display-name></channel>
              <programme start="20260101100000 +0000" stop="20260101110000 +0100" channel="one">
                <title>Primero</title><title>Titulo final</title>
                <desc> Descripcion </desc>
                <category>Noticias</category>
              </programme>
              <programme start="20260101110000" stop="20260101120000 +0000" channel="one"><title>Sin zona</title></programme>
            </tv>
            """.trimIndent().byteInputStream()
        )
        // The second programme's start has no zone offset, and that programme is not kept.
        assertEquals(1, programs.size)
        val program = programs.single()
        assertEquals("one", program.channelId)
        // Of two title elements the last one is kept, and the description is trimmed.
        assertEquals("Titulo final", program.title)
        assertEquals("Descripcion", program.description)
        assertEquals("Noticias", program.category)
        assertEquals(1767261600000L, program.startTime)
        // A start at 10:00 +0000 and a stop at 11:00 +0100 are the same instant, so both hold the
        // same epoch milliseconds.
        assertEquals(1767261600000L, program.endTime)
    }
}
