package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
  internal val `lambda$-1738439423`: Function3<LazyGridItemScope, Composer, Int, Unit> = composableLambdaInstance(
    -1738439423, false,
    @Composable { it: LazyGridItemScope ->
      Text(
        "Carregando mais…",
        modifier = Modifier.padding(12.dp),
        color = RetroMuted,
        fontSize = 13.sp,
      )
    }) as Function3<LazyGridItemScope, Composer, Int, Unit>
}
