// Stand-in for androidx.tv:tv-foundation, which no registry here serves: the lazy grid that the
// app calls, handed on to androidx.compose.foundation's LazyVerticalGrid.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.items as lazyItems

typealias TvGridItemSpan = GridItemSpan
typealias TvLazyGridScope = LazyGridScope
typealias TvLazyGridItemScope = LazyGridItemScope
typealias TvLazyGridItemSpanScope = LazyGridItemSpanScope

object TvGridCells {
    fun Adaptive(minSize: Dp): GridCells = GridCells.Adaptive(minSize)
}

/**
 * Unlike tv-foundation's TvLazyVerticalGrid, which takes a state and pivot offsets that keep the
 * focused item at a set place while scrolling, this hands everything on to LazyVerticalGrid and
 * scrolls as it does.
 */
@Composable
fun TvLazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: TvLazyGridScope.() -> Unit,
) = LazyVerticalGrid(
    columns = columns,
    modifier = modifier,
    contentPadding = contentPadding,
    verticalArrangement = verticalArrangement,
    horizontalArrangement = horizontalArrangement,
    content = content,
)

inline fun <T> TvLazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline span: (TvLazyGridItemSpanScope.(item: T) -> TvGridItemSpan)? = null,
    crossinline itemContent: @Composable TvLazyGridItemScope.(item: T) -> Unit,
) = lazyItems(items, key = key, span = span, itemContent = itemContent)
