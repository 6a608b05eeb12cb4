/*
 * Keeps two row-content lambdas that show localized labels for the custom theme save string and
 * the cancel string.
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

internal object `ComposableSingletons$CustomThemeEditorKt` {
    internal val `lambda$_1202174010`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.custom_theme_save)) }

    /**
     * The label is looked up each time the lambda composes, not when the object is created.
     */
    internal val `lambda$_668890225`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
}
