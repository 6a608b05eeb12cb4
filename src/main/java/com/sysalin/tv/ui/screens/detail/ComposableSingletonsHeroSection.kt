/*
 * Holds one stored composable lambda with an AnimatedVisibilityScope receiver. It shows the
 * hero_press_back_trailer string as small tertiary-colored text, so it can serve as the content
 * that an animated visibility block fades in and out.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal object `ComposableSingletons$HeroSectionKt` {
  /**
   * Reads the string, the labelMedium style, the textTertiary color and the sm spacing from the
   * current resources and themes when it composes. The Text then takes that spacing as bottom
   * padding.
   */
  internal val `lambda$-484741500`: @Composable AnimatedVisibilityScope.() -> Unit = {
      val inputRateText = stringResource(R.string.hero_press_back_trailer)
      val labelMedium = MaterialTheme.typography.labelMedium
      val color = SysalinTheme.colors.textTertiary
      val bottom = SysalinTheme.spacing.sm
      Text(
          text = inputRateText,
          style = labelMedium,
          color = color,
          modifier = Modifier.padding(bottom = bottom),
      )
  }
}
