/*
 * Five fixed composable lambdas, each rendering one string resource as Text inside a button's
 * RowScope, so callers can pass them as button content instead of building a new lambda at every
 * use.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

// Shared button contents used on the profile selection screen.
internal object ComposableSingletonsProfileSelectionScreenKt {
    val editLabelButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_edit_label))
    }

    val copySettingsButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_copy_settings_label))
    }

    val pinRemoveButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_pin_remove))
    }

    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_delete))
    }

    /**
     * Reads profile_delete_btn, a different resource from the one deleteButtonContent uses, so the
     * two delete labels can be worded separately.
     */
    val deleteBtnButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_delete_btn))
    }
}
