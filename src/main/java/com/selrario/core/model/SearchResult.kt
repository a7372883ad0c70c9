/*
 * Carries one search hit; only id, name and type must be given.
 */
package com.selrario.core.model

data class SearchResult(
    val id: Int,
    val name: String,
    val type: ContentType,
    val imageUrl: String = "",
    val category: String = "",
    val extra: String = ""
)
