/*
 * Reads an XMLTV document with a pull parser and turns each programme element into an EpgProgram.
 * A ProgramState is started at each programme start tag from its channel, start and stop
 * attributes, then filled from the text of its title, desc and category children. It is emitted at
 * the matching end tag only if both times parsed.
 */
package com.selrario.data.epg

import com.selrario.core.model.EpgProgram
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class XmltvParser {

    /**
     * Start and stop values must be fourteen digits from year to seconds, a space and a numeric
     * offset such as +0100; the offset in the string fixes the instant, and a value without it
     * fails to parse.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun parse(inputStream: InputStream): List<EpgProgram> {
        val programs = mutableListOf<EpgProgram>()
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        parser.setInput(inputStream, "UTF-8")

        var eventType = parser.eventType
        var currentProgram: ProgramState? = null
        var insideProgramme = false
        var currentTag = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    currentTag = parser.name
                    when (parser.name) {
                        "programme" -> {
                            insideProgramme = true
                            currentProgram = ProgramState(
                                channelId = parser.getAttributeValue(null, "channel") ?: "",
                                startTime = parseDateTime(parser.getAttributeValue(null, "start") ?: ""),
                                endTime = parseDateTime(parser.getAttributeValue(null, "stop") ?: "")
                            )
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    // Text is assigned to the field named by the innermost open tag
                    if (insideProgramme) {
                        // Text outside title, desc or category, such as whitespace between tags,
                        // is trimmed and then ignored; a repeated title replaces the earlier one.
                        val text = parser.text?.trim() ?: ""
                        when (currentTag) {
                            "title" -> currentProgram = currentProgram?.copy(title = text)
                            "desc" -> currentProgram = currentProgram?.copy(description = text)
                            "category" -> currentProgram = currentProgram?.copy(category = text)
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "programme" && insideProgramme) {
                        currentProgram?.let { state ->
                            if (state.startTime > 0 && state.endTime > 0) {
                                programs.add(
                                    EpgProgram(
                                        channelId = state.channelId,
                                        title = state.title,
                                        description = state.description,
                                        startTime = state.startTime,
                                        endTime = state.endTime,
                                        category = state.category
                                    )
                                )
                            }
                        }
                        insideProgramme = false
                        currentProgram = null
                    }
                    // Clearing the tag after any end tag keeps text that follows a closed child
                    // from being written into that child's field.
                    currentTag = ""
                }
            }
            eventType = parser.next()
        }

        return programs
    }

    private fun parseDateTime(dateStr: String): Long {
        // Any parse failure or null result maps to 0, the value the END_TAG branch treats as
        // invalid.
        return try {
            dateFormat.parse(dateStr)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    private data class ProgramState(
        val channelId: String = "",
        val title: String = "",
        val description: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val category: String = ""
    )
}
