/*
 * Holds reusable button-label lambdas for the update dialog; each shows a string resource as the
 * row's text, so the label follows the app's current locale.
 */
package com.sysalin.tv.updater.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal val openSettingsButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.update_open_settings))
}

internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.update_close))
}
