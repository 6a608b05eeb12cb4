/*
 * Long-press callback that stores its bound item in optionsItem, replacing any earlier value.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

internal class ItemLongPressLambda(
    private val `$progress`: ContinueWatchingItem,
    private val `$optionsItem`: MutableState<ContinueWatchingItem?>
) : Function0<Unit> {
  override fun invoke() {
    `$optionsItem`.value = `$progress`
  }
}
