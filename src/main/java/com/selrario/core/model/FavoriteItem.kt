/*
 * Immutable record of one favorite, pairing a contentId with its ContentType; imageUrl and
 * category default to empty strings and addedAt to 0.
 */
package com.selrario.core.model

data class FavoriteItem(
    val contentId: Int,
    val contentType: ContentType,
    val name: String,
    val imageUrl: String = "",
    val category: String = "",
    val addedAt: Long = 0L,
)
