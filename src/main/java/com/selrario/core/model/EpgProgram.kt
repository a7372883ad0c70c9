/*
 * Holds one guide entry, linked to its channel through the string channelId.
 */
package com.selrario.core.model

data class EpgProgram(
    val id: Long = 0,
    val channelId: String,
    val title: String,
    val description: String = "",
    val startTime: Long,
    val endTime: Long,
    val category: String = "",
    val iconUrl: String = ""
)
