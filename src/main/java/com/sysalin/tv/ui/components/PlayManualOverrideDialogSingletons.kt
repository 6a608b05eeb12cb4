/*
 * Shares two text-only RowScope lambdas as button content for a dialog, and each one resolves its
 * string at composition.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

internal object PlayManualOverrideDialogSingletons {
    /**
     * Reads the cw_action_ string, so this label matches the start-from-beginning action in
     * ContinueWatchingSectionSingletons.
     */
    val startFromBeginningButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cw_action_start_from_beginning))
    }

    val playManuallyButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.play_manually))
    }
}
