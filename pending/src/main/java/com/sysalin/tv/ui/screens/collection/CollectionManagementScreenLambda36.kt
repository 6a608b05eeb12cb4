/*
 * Holds a ValidationResult and a no-argument callback, then passes them, with each call's Composer
 * and int, to one of two CollectionManagementScreenKt functions chosen by the fixed id.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.data.local.ValidationResult

public class CollectionManagementScreenLambda36(
  private val result: ValidationResult,
  private val function: Function0<Unit>,
  private val `-id` : Int,
) : Function3<Any?, Composer?, Int, Unit> {
  public override fun invoke(
    p1: Any?,
    p2: Composer?,
    p3: Int,
  ) {
    // Id 0 casts the first argument to LazyItemScope; other ids cast it to BoxScope. These
    // nullable casts let null through.
    when(`-id`) {
      0 -> CollectionManagementScreenKt.`invoke$lambda$12$lambda$10$lambda$4$lambda$3`(result,
          function, p1 as LazyItemScope?, p2, p3)
      else -> CollectionManagementScreenKt.`invoke$lambda$0$lambda$2$lambda$0`(result, function,
          p1 as BoxScope?, p2, p3)
    }
  }
}
