/*
 * Packs a view model, a Folder callback, a no-argument callback and two integers into a function
 * of a Composer and an int. The id fixed at construction picks which of three
 * CollectionManagementScreenKt functions gets all seven values on each call.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composer

public class CollectionManagementScreenLambda14(
  private val model: CollectionManagementViewModel,
  private val function: Function1<Folder, Unit>,
  private val function1: Function0<Unit>,
  private val firstInt: Int,
  private val secondInt: Int,
  private val `-id` : Int,
) : Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int) {
    // Only ids 0 and 1 have their own targets; every other id goes to lambda$2.
    when(`-id`) {
      0 -> CollectionManagementScreenKt.`invoke$lambda$12$lambda$10$lambda$3$lambda$0`(model,
          function, function1, firstInt, secondInt, p1, p2)
      1 -> CollectionManagementScreenKt.`invoke$lambda$12$lambda$10$lambda$3$lambda$1`(model,
          function, function1, firstInt, secondInt, p1, p2)
      else -> CollectionManagementScreenKt.`invoke$lambda$12$lambda$10$lambda$3$lambda$2`(model,
          function, function1, firstInt, secondInt, p1, p2)
    }
  }
}
