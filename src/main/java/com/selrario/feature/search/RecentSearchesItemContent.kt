package com.selrario.feature.search

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

class RecentSearchesItemContent(
  private val items: List<RecentSearch>,
  private val onSearchClick: (String) -> Unit,
  private val onDeleteClick: (Long) -> Unit,
) : Function4<TvLazyListItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: TvLazyListItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C129@6039L22:LazyDsl.kt#xqsa4k")
    // Bits 1-2 of changed describe scope; 00 means the caller gave no information, so the composer
    // compares it itself.
    val isDirectCall = changed and 0b0110 == 0
    val finalParamDirtyMask6To4 = if (isDirectCall) (if (composer.changed(scope)) 0b0100 else 0b0010) or changed else changed
    val isDirectCall1 = changed and 0b00110000 == 0
    // Index uses bits 4-5: 0b00100000 when changed, 0b00010000 when unchanged.
    val finalParamDirtyMask5 = if (isDirectCall1) (if (composer.changed(index)) 0b00100000 else 0b00010000) or finalParamDirtyMask6To4 else finalParamDirtyMask6To4
    // Skip only when the parameters are unchanged and the composer allows skipping
    if (finalParamDirtyMask5 and 0b10010011 xor 0b10010010 != 0 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-522110153, finalParamDirtyMask5, -1, "androidx.tv.foundation.lazy.list.items.<anonymous> (LazyDsl.kt:129)")
      }
      val resolvedItems = items
      val resolvedOnSearchClick = onSearchClick
      val resolvedOnDeleteClick = onDeleteClick
      val item = resolvedItems[index]
      // Each start group must be closed by its end group in reverse order, or the composer's
      // groups go out of step.
      composer.startReplaceGroup(1325641238)
      sourceInformation(composer, "C*609@22105L31,610@22169L28,607@22015L201:SearchScreen.kt#ouj6si")
      val query = item.query
      composer.startReplaceGroup(596954659)
      sourceInformation(composer, "CC(remember):SearchScreen.kt#9igjgp")
      val changed2 = composer.changed(resolvedOnSearchClick)
      // changed(item) compares by equality, so an equal RecentSearch keeps the remembered handler.
      val changedInstance = composer.changed(item)
      val tmpCache = composer.rememberedValue()
      // Remembered click handler, recreated when the callback or the item changes
      val onClick = if (
        changed2 || changedInstance || tmpCache === Composer.Empty
      ) {
        val newInstance = RecentSearchClickAction(resolvedOnSearchClick, item)
        composer.updateRememberedValue(newInstance)
        newInstance
      } else tmpCache
      composer.endReplaceGroup()
      composer.startReplaceGroup(596956704)
      sourceInformation(composer, "CC(remember):SearchScreen.kt#9igjgp")
      val changed3 = composer.changed(resolvedOnDeleteClick)
      val changedInstance1 = composer.changed(item)
      val tmpCache2 = composer.rememberedValue()
      // Same rule as onClick, keyed on the delete callback and the item.
      val onDelete = if (changed3 || changedInstance1 || tmpCache2 === Composer.Empty) {
        val newInstance2 = RecentSearchDeleteAction(resolvedOnDeleteClick, item)
        composer.updateRememberedValue(newInstance2)
        newInstance2
      } else tmpCache2
      composer.endReplaceGroup()
      // Remembered values come back untyped, hence the casts; passing changed as 0 leaves the chip
      // to compare its own arguments.
      @Suppress("UNCHECKED_CAST")
      RecentSearchChip(
        query,
        onClick as () -> Unit,
        onDelete as () -> Unit,
        composer,
        0,
      )
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else composer.skipToGroupEnd()
  }
}
