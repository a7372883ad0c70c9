/*
 * Reads an M3U playlist line by line into Channel objects plus the EPG address from the header. An
 * #EXTINF line is held until the next non-comment line, which is taken as its stream URL, and the
 * pair becomes one channel. A URL with no pending #EXTINF gets a placeholder name.
 */
package com.selrario.data.m3u

import com.selrario.core.model.Channel
import java.io.InputStream

class M3uParser {

    data class M3uResult(
        val channels: List<Channel>,
        val epgUrl: String = ""
    )

    fun parse(inputStream: InputStream): M3uResult {
        val reader = inputStream.bufferedReader()
        val channels = mutableListOf<Channel>()
        var extInf: String? = null
        var channelNumber = 0
        var epgUrl = ""

        reader.useLines { lines ->
            lines.forEach { line ->
                val trimmed = line.trim()

                if (trimmed.startsWith("#EXTM3U")) {
                    // Only the url-tvg attribute of the header is kept; a later #EXTM3U line
                    // overwrites it, with an empty string if absent.
                    epgUrl = extractAttribute(trimmed, "url-tvg")
                    return@forEach
                }

                if (trimmed.startsWith("#EXTINF")) {
                    // A second #EXTINF before any URL replaces the first, which is then lost.
                    extInf = trimmed
                    return@forEach
                }

                if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                    if (extInf != null) {
                        // Numbering starts at 1, counts every URL line with or without EXTINF, and
                        // doubles as the stream id.
                        channelNumber++
                        channels.add(parseChannel(extInf!!, trimmed, channelNumber))
                        extInf = null
                    } else {
                        channelNumber++
                        channels.add(
                            Channel(
                                streamId = channelNumber,
                                name = "Channel $channelNumber",
                                streamUrl = trimmed,
                                channelNumber = channelNumber
                            )
                        )
                    }
                }
            }
        }

        return M3uResult(channels, epgUrl)
    }

    private fun parseChannel(extInf: String, url: String, number: Int): Channel {
        // The display name is the text after the last comma, so #EXTINF:-1 tvg-id="a",News gives
        // News; with no comma it is Unknown.
        val name = extInf.substringAfterLast(",", "Unknown").trim()
        return Channel(
            streamId = number,
            name = name,
            logoUrl = extractAttribute(extInf, "tvg-logo"),
            groupTitle = extractAttribute(extInf, "group-title"),
            streamUrl = url,
            epgChannelId = extractAttribute(extInf, "tvg-id"),
            channelNumber = number
        )
    }

    private fun extractAttribute(line: String, attribute: String): String {
        // Non-greedy match up to the next quote, so group-title="Sports" yields Sports; a missing
        // attribute yields an empty string.
        val regex = Regex("""$attribute="([^"]*?)"""")
        return regex.find(line)?.groupValues?.getOrNull(1) ?: ""
    }
}
