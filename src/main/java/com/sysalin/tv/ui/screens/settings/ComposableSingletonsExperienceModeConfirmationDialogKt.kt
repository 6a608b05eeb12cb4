/*
 * Provides the confirmation dialog's cancel button label as a fixed RowScope lambda, reading its
 * text from the shared cancel string resource.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal object ComposableSingletonsExperienceModeConfirmationDialogKt {
  internal val `lambda-880238426`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_cancel))
  }
}
