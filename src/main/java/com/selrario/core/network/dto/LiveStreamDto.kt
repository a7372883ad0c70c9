/*
 * Decodes a live channel entry. stream_id has no default, so an entry without it fails to decode.
 * epg_channel_id may be absent and then stays null.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveStreamDto(
    val num: Int = 0,
    val name: String = "",
    @SerialName("stream_id") val streamId: Int,
    @SerialName("stream_icon") val streamIcon: String = "",
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    @SerialName("category_id") val categoryId: String = "",
)
