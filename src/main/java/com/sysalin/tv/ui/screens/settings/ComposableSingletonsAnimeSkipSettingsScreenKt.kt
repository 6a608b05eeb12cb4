/*
 * Keeps two row-content lambdas that render localized text labels, resolving the clear and cancel
 * strings through stringResource when composed.
 */
@file:Suppress(
    "ktlint:standard:annotation",
    "ktlint:standard:function-naming",
    "ktlint:standard:property-naming",
)

package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.R

internal object `ComposableSingletons$AnimeSkipSettingsScreenKt` {
    /**
     * Built once when the object initializes, so every read returns this same lambda instance.
     */
    internal val `lambda$548701090`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_clear)) }

    internal val `lambda$596720747`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
}
