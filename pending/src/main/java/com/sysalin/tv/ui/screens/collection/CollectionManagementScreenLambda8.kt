/*
 * Presents text and a String callback as a function of BoxScope, Composer and int; id 0 routes to
 * SearchBar$lambda$0, and any other id routes to SearchBar$lambda$1.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

public class CollectionManagementScreenLambda8(
  private val `-id`: Int,
  private val text: String,
  private val function: Function1<String, Unit>,
) : Function3<BoxScope?, Composer?, Int, Unit> {
  public override fun invoke(
    p1: BoxScope?,
    p2: Composer?,
    p3: Int,
  ) {
    when(`-id`) {
      0 -> CollectionManagementScreenKt.`SearchBar$lambda$0`(text, function, p1, p2, p3)
      else -> CollectionManagementScreenKt.`SearchBar$lambda$1`(text, function, p1, p2, p3)
    }
  }
}
