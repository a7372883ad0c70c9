/*
 * Adapts a FavoritesViewModel into a plain (ContentType?) -> Unit callback that forwards each tab
 * selection, null included.
 */
package com.selrario.feature.favorites

import com.selrario.core.model.ContentType

internal class FavoritesTabSelectFunction(private val viewModel: FavoritesViewModel) : Function1<ContentType?, Unit> {
    override fun invoke(contentType: ContentType?) {
        viewModel.onTabSelected(contentType)
    }
}
