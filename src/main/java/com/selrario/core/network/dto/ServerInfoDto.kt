/*
 * Decodes the server block; each field is a string and defaults to empty when absent.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServerInfoDto(
    val url: String = "",
    val port: String = "",
    @SerialName("server_protocol") val serverProtocol: String = "",
    val timezone: String = "",
)
