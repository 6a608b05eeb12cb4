/*
 * Turns one view model into a no-argument callback; the id fixed at construction picks which
 * CollectionManagementScreenKt function gets the model on each run.
 */
package com.sysalin.tv.ui.screens.collection

public class CollectionManagementScreenLambda13(private val model: CollectionManagementViewModel, private val `-id` : Int) : Function0<Unit> {
  public override fun invoke() {
    // Ids 0 to 4 each have their own target; any other id, negatives included, goes to
    // invoke$lambda$2.
    when(`-id`) {
      0 -> CollectionManagementScreenKt.`invoke$lambda$0`(model)
      1 -> CollectionManagementScreenKt.`invoke$lambda$1`(model)
      2 -> CollectionManagementScreenKt.`invoke$lambda$3`(model)
      3 -> CollectionManagementScreenKt.`invoke$lambda$4`(model)
      4 -> CollectionManagementScreenKt.`invoke$lambda$5`(model)
      else -> CollectionManagementScreenKt.`invoke$lambda$2`(model)
    }
  }
}
