/*
 * Adapts a provider icon and label to a composable content lambda that takes a layout scope, the
 * composer and change flags, and forwards all of them to the row or box renderer.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

class HeroSectionLambda7(
    private val `$providerIcon`: Painter,
    private val `$providerLabel`: String,
    private val classId: Int,
) : Function3<Any, Composer, Int, Unit> {
  // classId 0 renders inside a Row, any other value inside a Box
  public override operator fun invoke(
    scope: Any,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    when (classId) {
      // The scope must be a RowScope here, or the cast fails.
      0 -> providerRowContent(`$providerIcon`, `$providerLabel`, scope as RowScope, `$composer`, `$changed`)
      else -> providerBoxContent(`$providerIcon`, `$providerLabel`, scope as BoxScope, `$composer`, `$changed`)
    }
  }
}
