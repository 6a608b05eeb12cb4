/*
 * Wraps one captured function and one captured value as a no-argument callback whose branch is
 * picked by classId; the caller must pass values that match that branch, since both are cast back
 * on every call.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

class HeroSectionLambda6(
    private val function: Function<*>,
    private val value: Any?,
    private val classId: Int,
) : () -> Unit {
  // classId selects which of the merged lambda bodies runs
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke() {
    when (classId) {
      0 -> updateStateAndRun(value as MutableState<Boolean>, function as () -> Unit)
      1 -> PlayButtonKeyListener.markLongPressTriggeredAndInvoke(
          value as MutableState<Boolean>, function as () -> Unit)
      else -> selectPeopleTab(function as (PeopleTabItem) -> Unit, value as PeopleTabItem)
    }
  }
}
