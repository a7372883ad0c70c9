/*
 * Resolves a grid index to the content type of items[index]; out-of-range indexes throw.
 */
package com.selrario.feature.livetv

class LazyGridContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
