package com.selrario.feature.home

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.selrario.feature.home.components.HeroBanner

/** Hero del contenido destacado en el top del Home. */
internal class HeroBannerItem(
    private val featured: FeaturedContent,
) {
    /**
     * invoke's name is fixed by the function type, so the composable naming rule is suppressed.
     */
    @Suppress("ktlint:standard:function-naming")
    @Composable
    operator fun invoke(scope: TvLazyListItemScope) {
        HeroBanner(featured)
    }
}
