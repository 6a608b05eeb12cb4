/*
 * Holds one composable slot, built once under a fixed key, whose only content is GameStorageIcon;
 * it takes no scope receiver.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public object `ComposableSingletons$PcGamesScreenKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1270831985`: Function2<Composer, Int, Unit> = composableLambdaInstance(
    1270831985, false,
    @Composable {
      GameStorageIcon()
    }) as Function2<Composer, Int, Unit>
}
