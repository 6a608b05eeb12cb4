/*
 * Holds three shared composable row-content lambdas, each drawing one Text whose button label
 * (cancel, go to details, remove anyway) is read with stringResource during composition. Being
 * fields of a single object, each lambda is one instance reused by every caller.
 */
package com.sysalin.tv.ui.components.posteroptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

object ComposableSingletonsPosterOptionsDialogKt {
    internal val `lambda$485846951`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel)
        )
    }

    internal val `lambda$-866967461`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cw_action_go_to_details)
        )
    }

    internal val `lambda$985143152`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_remove_anyway)
        )
    }
}
