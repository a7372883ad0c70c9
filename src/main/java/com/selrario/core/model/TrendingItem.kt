/*
 * Pairs a stream's id, name and type with its viewer count.
 */
package com.selrario.core.model

data class TrendingItem(
    val streamId: String,
    val streamName: String,
    val streamType: String,
    val viewerCount: Int
)
