/*
 * Holds two fixed label lambdas whose Portuguese text is hardcoded rather than read from string
 * resources.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsIptvAccountProfileKt {
  internal val `lambda-1197559298`: @Composable () -> Unit = {
    Text(text = "Nome")
  }

  internal val `lambda-2073440171`: @Composable () -> Unit = {
    Text(text = "WhatsApp (com DDD)")
  }
}
