/*
 * Binds an ImportMode and an ImportMode callback into a no-argument action; the id picks which of
 * two CollectionManagementScreenKt functions gets both.
 */
package com.sysalin.tv.ui.screens.collection

public class CollectionManagementScreenLambda40(
  private val function: Function1<ImportMode, Unit>,
  private val mode: ImportMode,
  private val `-id` : Int,
) : Function0<Unit> {
  public override fun invoke() {
    when(`-id`) {
      0 -> CollectionManagementScreenKt.`invoke$lambda$0$lambda$5$lambda$3$lambda$0`(function, mode)
      else -> CollectionManagementScreenKt.`invoke$lambda$0$lambda$5$lambda$5$lambda$4`(function, mode)
    }
  }
}
