/*
 * Holds one stream's data, with zero and empty-string defaults for fields a source leaves out.
 */
package com.selrario.core.model

data class Channel(
    val id: Long = 0,
    val streamId: Int,
    val name: String,
    val logoUrl: String = "",
    val groupTitle: String = "",
    val categoryId: Int = 0,
    val streamUrl: String,
    val epgChannelId: String = "",
    val channelNumber: Int = 0,
    val connectionId: Long = 0
)
