/*
 * Provides one shared RowScope composable that renders the retry label from string resources, for
 * use as a button's content slot.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

/** Lambda singletons that capture no state. */
internal object ErrorStateSingletons {
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_retry))
    }
}
