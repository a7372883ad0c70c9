/*
 * Records a content item's resume point, total duration and last watch time.
 */
package com.selrario.core.model

data class WatchHistoryItem(
    val contentId: Int,
    val contentType: ContentType,
    val connectionId: Long,
    val resumePosition: Long,
    val totalDuration: Long,
    val lastWatched: Long
) {
    /**
     * Truncated percent: 30 of 120 gives 25; a zero duration gives 0.
     */
    val progress: Int get() = if (totalDuration > 0) ((resumePosition * 100) / totalDuration).toInt().coerceIn(0, 100) else 0
}
