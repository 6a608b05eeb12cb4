package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

public object `ComposableSingletons$RetroScreensKt` {
  /**
   * Trailing grid item shown while more entries load: 12dp padding, 13sp, RetroMuted colour.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$-1738439423`: ComposableLambda = composableLambdaInstance(
    -1738439423, false,
    { _: LazyGridItemScope, composer: Composer, _: Int ->
      // The body runs through the Composer bridge: a ComposableLambda block must be a plain
      // three-argument function for the runtime's call to reach it.
      val content: @Composable () -> Unit = {
        Text(
          "Carregando mais…",
          modifier = Modifier.padding(12.dp),
          color = RetroMuted,
          fontSize = 13.sp,
        )
      }
      (content as (Composer, Int) -> Unit)(composer, 0)
    })
}
