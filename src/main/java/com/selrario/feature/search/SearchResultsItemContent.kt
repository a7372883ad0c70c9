package com.selrario.feature.search

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.selrario.core.model.SearchResult

class SearchResultsItemContent(
  private val items: List<SearchResult>,
  private val onResultClick: (SearchResult) -> Unit,
) : Function4<TvLazyGridItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: TvLazyGridItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C521@22330L22:LazyGridDsl.kt#xqp9m4")
    // Bits 1-2 of changed cover scope and bits 4-5 cover index; zero bits mean unknown, so the
    // composer checks them itself.
    val isDirectCall = changed and 0b0110 == 0
    val finalParamDirtyMask6To4 = if (isDirectCall) (if (composer.changed(scope)) 0b0100 else 0b0010) or changed else changed
    val isDirectCall1 = changed and 0b00110000 == 0
    val finalParamDirtyMask5 = if (isDirectCall1) (if (composer.changed(index)) 0b00100000 else 0b00010000) or finalParamDirtyMask6To4 else finalParamDirtyMask6To4
    // Skip only when the parameters are unchanged and the composer allows skipping
    if (finalParamDirtyMask5 and 0b10010011 xor 0b10010010 != 0 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1358692764, finalParamDirtyMask5, -1, "androidx.tv.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:521)")
      }
      val resolvedItems = items
      val resolvedOnResultClick = onResultClick
      val result = resolvedItems[index]
      // Groups nest, so the remember group closes before this outer group does.
      composer.startReplaceGroup(-1342210551)
      sourceInformation(composer, "C*367@13826L25,365@13749L117:SearchScreen.kt#ouj6si")
      composer.startReplaceGroup(649441918)
      sourceInformation(composer, "CC(remember):SearchScreen.kt#9igjgp")
      val changed2 = composer.changed(resolvedOnResultClick)
      // changedInstance compares by identity, so a new but equal SearchResult still rebuilds the
      // handler.
      val changedInstance = composer.changedInstance(result)
      val tmpCache = composer.rememberedValue()
      // Remembered click handler, recreated when the callback or the result changes
      val onClick = if (
        changed2 || changedInstance || tmpCache === Composer.Empty
      ) {
        val newInstance = SearchResultClickAction(resolvedOnResultClick, result)
        composer.updateRememberedValue(newInstance)
        newInstance
      } else tmpCache
      composer.endReplaceGroup()
      // Operators apply left to right: ((mask and 0b1110) shr 3) and 0b1110. For example, 0b0100
      // gives 0, and so does every other mask.
      @Suppress("UNCHECKED_CAST")
      SearchResultCard(
        result,
        onClick as () -> Unit,
        composer,
        finalParamDirtyMask5 and 0b1110 shr 3 and 0b1110,
      )
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else composer.skipToGroupEnd()
  }
}
