/*
 * Holds the user and server info read from the user_info and server_info keys; both are required,
 * non-null and have no defaults.
 */
package com.selrario.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountInfoResponse(
    @SerialName("user_info") val userInfo: UserInfoDto,
    @SerialName("server_info") val serverInfo: ServerInfoDto
)
