/*
 * Holds fixed composable lambdas, each rendering one string resource as a Text in a RowScope slot.
 * Each is a val on an object, so one instance is built once and shared by every caller. None
 * captures outside state, and stringResource resolves the text against the current configuration.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal object ComposableSingletonsSupportersContributorsScreen {
    internal val `lambda_379985422`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_retry),
        )
    }

    internal val `lambda_1863473682`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.sponsors_open_channel),
        )
    }

    /**
     * Shows the same action_close text as lambda_1642762796 and lambda_204428055. They are
     * separate values, so editing one leaves the other two unchanged.
     */
    internal val `lambda_1246175813`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_close),
        )
    }

    internal val `lambda_634695413`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.supporters_open_donations),
        )
    }

    internal val `lambda_1642762796`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_close),
        )
    }

    internal val `lambda_1214070066`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.contributors_open_github),
        )
    }

    internal val `lambda_204428055`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_close),
        )
    }
}
