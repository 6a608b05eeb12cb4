/*
 * Holds two composable item slots for a lazy list. Each is built once with
 * composableLambdaInstance under a fixed integer key, so every use shares the same instance.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

public object `ComposableSingletons$PaymentsScreenKt` {
  /**
   * Heading item, drawn in the primary text color with the current titleMedium typography; the
   * LazyItemScope argument goes unused.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$136188089`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    136188089, false,
    @Composable { it: LazyItemScope ->
      Text(
        "Escolha um plano de renovação",
        color = SysalinTheme.colors.textPrimary,
        style = LocalTypography.current.titleMedium,
      )
    }) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Loading placeholder item in the secondary text color, keeping the default text style.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$-164859500`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
    -164859500, false,
    @Composable { it: LazyItemScope ->
      Text(
        "Carregando planos…",
        color = SysalinTheme.colors.textSecondary,
      )
    }) as Function3<LazyItemScope, Composer, Int, Unit>
}
