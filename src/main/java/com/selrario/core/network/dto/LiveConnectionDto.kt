/*
 * Holds one live connection record decoded by kotlinx.serialization, with snake_case JSON keys
 * mapped onto camelCase properties.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string, 0.0, false or null
 * instead of failing; only macAddr can hold null.
 */
@Serializable
data class LiveConnectionDto(
    val id: String = "",
    @SerialName("line_id")      val lineId: String = "",
    val country:           String  = "",
    @SerialName("line_ip")      val lineIp: String = "",
    val stream:            String  = "",
    @SerialName("stream_type")  val streamType: String = "",
    val format:            String  = "",
    val speed:             Double  = 0.0,
    val server:            String  = "",
    @SerialName("user_agent")   val userAgent: String = "",
    val username:          String  = "",
    @SerialName("mac_addr")     val macAddr: String? = null,
    val status:            String  = "",
    val city:              String  = "",
    @SerialName("is_closed")    val isClosed: Boolean = false,
    @SerialName("line_owner")   val lineOwner: String = "",
)
