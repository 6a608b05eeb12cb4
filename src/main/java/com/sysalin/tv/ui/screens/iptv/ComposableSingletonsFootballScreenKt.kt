package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/**
 * Composable lambdas that capture nothing live here as single instances, so each recomposition
 * reuses the same object. The number passed with each one is its key for the runtime.
 */
public object `ComposableSingletons$FootballScreenKt` {
  /**
   * Row content with a fixed label. The cast narrows the lambda instance to the (scope, composer,
   * change flags) form that callers take.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$-1144184730`: ComposableLambda = composableLambdaInstance(
    -1144184730, false,
    { _: RowScope, composer: Composer, _: Int ->
      // The body runs through the Composer bridge: a ComposableLambda block must be a plain
      // three-argument function for the runtime's call to reach it.
      val content: @Composable () -> Unit = {
        Text("Fechar")
      }
      (content as (Composer, Int) -> Unit)(composer, 0)
    })

  /**
   * Loading placeholder shown as a single lazy list item, with 24dp padding and a fixed colour
   * rather than a theme colour.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$426122460`: ComposableLambda = composableLambdaInstance(
    426122460, false,
    { _: LazyItemScope, composer: Composer, _: Int ->
      // The body runs through the Composer bridge: a ComposableLambda block must be a plain
      // three-argument function for the runtime's call to reach it.
      val content: @Composable () -> Unit = {
        Text(
          "Carregando partidas…",
          modifier = Modifier.padding(24.dp),
          color = Color(0xFFB7C9B4),
        )
      }
      (content as (Composer, Int) -> Unit)(composer, 0)
    })
}
