/*
 * Holds fixed route content lambdas for the navigation host as single object-level instances, so
 * the same lambda objects are reused on every composition.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.sysalin.tv.ui.screens.spotify.SpotifyScreen
import com.sysalin.tv.ui.screens.youtube.YoutubeScreen

/**
 * SysalinNavHost singleton lambdas
 */
internal object ComposableSingletonsSysalinNavHostKt {
  /**
   * Renders YoutubeScreen without reading any arguments from the back stack entry.
   */
  val lambda_1584234673: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    YoutubeScreen()
  }

  /**
   * Same shape, rendering SpotifyScreen.
   */
  val lambda_564166158: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    SpotifyScreen()
  }
}
