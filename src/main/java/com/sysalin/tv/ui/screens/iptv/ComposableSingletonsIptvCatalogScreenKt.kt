/*
 * Holds one composable slot, built once under a fixed key, whose body emits nothing, so callers
 * get a no-op content block.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public object `ComposableSingletons$IptvCatalogScreenKt` {
  // Empty content slot
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$834814905`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    834814905, false,
    @Composable {
    }) as Function2<Composer, Int, Unit>
}
