/*
 * Named category of a content type; id and connectionId default zero.
 */
package com.selrario.core.model

data class Category(
    val id: Int = 0,
    val name: String,
    val contentType: ContentType,
    val connectionId: Long = 0
)
