/*
 * Holds one resumable title's id, type, name, image, progress and playback resume position.
 */
package com.selrario.feature.home

import com.selrario.core.model.ContentType

data class ContinueWatchingItem(
    val contentId: Int,
    val contentType: ContentType,
    val name: String,
    val imageUrl: String,
    val progress: Int,
    val resumePosition: Long,
)
