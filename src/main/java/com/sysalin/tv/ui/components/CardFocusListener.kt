/*
 * Focus-change callback for one card. It mirrors focus into isCardFocused, and on gaining focus it
 * records the card's index in lastFocusedIndex and reports that index through onItemFocused.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class CardFocusListener(
    private val lastFocusedIndex: MutableIntState,
    private val index: Int,
    private val onItemFocused: (Int) -> Unit,
    private val isCardFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
  override fun invoke(p1: FocusState) {
    isCardFocused.value = p1.isFocused
    if (p1.isFocused) {
      // The guard skips the state write when the index is already stored.
      if (lastFocusedIndex.intValue != index) {
        lastFocusedIndex.intValue = index
      }
      onItemFocused(index)
    }
  }
}
