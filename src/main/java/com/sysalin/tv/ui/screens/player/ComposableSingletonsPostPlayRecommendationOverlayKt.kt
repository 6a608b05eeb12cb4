/*
 * Supplies two content lambdas for AnimatedContent in the post-play recommendation overlay. One
 * draws the recommendation's artwork, using the backdrop if present and the poster otherwise,
 * cropped to fill its box. The other shows a label string on a single line. Both receive the value
 * AnimatedContent is displaying, so old and new values pass through the same lambda during a
 * transition.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage

internal object `ComposableSingletons$PostPlayRecommendationOverlayKt` {
  // Backdrop image, falling back to the poster when no backdrop is available
  internal val `lambda$-1721651915`: @Composable AnimatedContentScope.(PostPlayRecommendation) -> Unit =
    { displayedRecommendation ->
      val image = displayedRecommendation.backdrop ?: displayedRecommendation.poster
      AsyncImage(
        model = image,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
      )
    }
  /**
   * Shows the displayed string unchanged; maxLines = 1 keeps every label one line tall while
   * contents swap.
   */
  internal val `lambda$-1334323771`: @Composable AnimatedContentScope.(String) -> Unit = { currentLabel ->
    Text(style = MaterialTheme.typography.labelLarge, text = currentLabel, maxLines = 1)
  }
}
