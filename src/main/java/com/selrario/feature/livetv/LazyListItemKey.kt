/*
 * Maps a list index to the stable key of items[index].
 */
package com.selrario.feature.livetv

class LazyListItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
