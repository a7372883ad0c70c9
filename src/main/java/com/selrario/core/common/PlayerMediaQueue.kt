package com.selrario.core.common

/**
 * Cola de reproducción en memoria que el reproductor consume en orden.
 */
object PlayerMediaQueue {

    data class MediaItem(
        val streamUrl: String,
        val title: String,
        val contentId: Int = 0,
        val contentType: String = ""
    )

    private var _items: List<MediaItem> = emptyList()
    private var _currentIndex: Int = -1

    val items: List<MediaItem> get() = _items
    val currentIndex: Int get() = _currentIndex

    fun load(mediaItems: List<MediaItem>, startIndex: Int = 0) {
        _items = mediaItems
        _currentIndex = startIndex
    }

    fun hasNext(): Boolean = _currentIndex >= 0 && _currentIndex < _items.lastIndex

    fun peekNext(): MediaItem? = if (hasNext()) _items[_currentIndex + 1] else null

    fun next(): MediaItem? {
        if (!hasNext()) return null
        _currentIndex++
        return _items[_currentIndex]
    }

    fun clear() {
        _items = emptyList()
        _currentIndex = -1
    }
}
