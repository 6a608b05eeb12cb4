/*
 * Provides one Column-scoped lambda that only emits an empty Box filling all available space and
 * draws nothing.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$PostPlayRecommendationPlayerWindowKt` {
  internal val `lambda$1879528167`: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize())
  }
}
