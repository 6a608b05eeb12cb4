/*
 * Turns a view model into a one-argument callback; the id decides both the target function and
 * whether the untyped argument is cast to String or ImportMode.
 */
package com.sysalin.tv.ui.screens.collection

public class CollectionManagementScreenLambda24(private val model: CollectionManagementViewModel, private val `-id` : Int) : Function1<Any?, Unit> {
  public override fun invoke(p1: Any?) {
    when(`-id`) {
      // An argument of another type, or null, makes this cast throw.
      0 -> CollectionManagementScreenKt.`invoke$lambda$3$lambda$1$lambda$0`(model, p1 as String)
      1 -> CollectionManagementScreenKt.`invoke$lambda$13$lambda$2`(model, p1 as ImportMode)
      else -> CollectionManagementScreenKt.`invoke$lambda$0$lambda$1$lambda$0`(model, p1 as String)
    }
  }
}
