/*
 * Holds two captured values as a no-argument callback and runs the branch chosen by classId,
 * casting the values back on each call.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaCompany

class HeroSectionLambda9(
    private val first: Any?,
    private val second: Any?,
    private val classId: Int,
) : () -> Unit {

  /**
   * Stores onClick first and company second with classId 1, the order that branch's casts expect.
   */
  constructor(company: MetaCompany, onClick: () -> Unit) : this(onClick, company, 1)

  // classId selects which of the merged lambda bodies runs
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke() {
    when (classId) {
      0 -> runHeroCallbacks(first as () -> Unit, second as () -> Unit)
      1 -> onCompanyLogoClick(second as MetaCompany, first as () -> Unit)
      2 -> updateShuffleDialogState(first as MutableState<*>, second as MutableState<*>)
      else -> updateShufflePreviewState(first as MutableState<*>, second as MutableIntState)
    }
  }
}
