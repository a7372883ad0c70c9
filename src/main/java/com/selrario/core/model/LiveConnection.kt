/*
 * Immutable record of one live connection; all ten fields, including id and lineId, are required
 * strings with no defaults.
 */
package com.selrario.core.model

data class LiveConnection(
    val id: String,
    val lineId: String,
    val country: String,
    val lineIp: String,
    val stream: String,
    val streamType: String,
    val username: String,
    val status: String,
    val city: String,
    val server: String
)
