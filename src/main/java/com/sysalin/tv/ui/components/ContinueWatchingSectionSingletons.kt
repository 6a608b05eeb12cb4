/*
 * Shares four text-only composable lambdas as RowScope content for buttons, each reading one
 * string resource at composition. Because they capture nothing, one instance serves every use.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text

import com.sysalin.tv.R

internal object ContinueWatchingSectionSingletons {
    val goToDetailsButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cw_action_go_to_details))
    }

    val startFromBeginningButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cw_action_start_from_beginning))
    }

    val removeButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cw_action_remove))
    }

    /**
     * Uses the play_manually string rather than a cw_action key, the same resource that
     * PlayManualOverrideDialogSingletons uses.
     */
    val playManuallyButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.play_manually))
    }
}
