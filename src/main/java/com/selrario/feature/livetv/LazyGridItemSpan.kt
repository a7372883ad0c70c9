/*
 * Computes a grid item's span by handing the span scope and items[index] to the wrapped function,
 * so the span can depend on the item itself.
 */
package com.selrario.feature.livetv

import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope

class LazyGridItemSpan(
    private val span: (TvLazyGridItemSpanScope, Any) -> TvGridItemSpan,
    private val items: List<Any>,
) : (TvLazyGridItemSpanScope, Int) -> TvGridItemSpan {
    override fun invoke(scope: TvLazyGridItemSpanScope, index: Int): TvGridItemSpan {
        return span(scope, items[index])
    }
}
