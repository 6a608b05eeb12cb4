/*
 * Provides fixed composable content for the MDBList settings screen: two text labels taken from
 * string resources, two single-character symbol labels in bodySmall, and a subtitle item for a
 * lazy list. The RowScope values are row content and the LazyItemScope value is a list item. Each
 * value is built once when the object initializes.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

object `ComposableSingletons$MDBListSettingsScreenKt` {
    internal val `lambda$115614260`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    internal val `lambda$_828272533`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_clear))
    }

    /**
     * Paired with the next value; the two differ only in the escaped character, so a style change
     * here should be mirrored there.
     */
    internal val `lambda$1884864904`: @Composable RowScope.() -> Unit = {
        Text(
            "\u25b2",
            style = MaterialTheme.typography.bodySmall,
        )
    }

    internal val `lambda$808814975`: @Composable RowScope.() -> Unit = {
        Text(
            "\u25bc",
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * Uses sm spacing above and xxs spacing below, in the secondary text colour.
     */
    internal val `lambda$_1720581923`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mdblist_rating_order_subtitle),
            modifier = Modifier.padding(top = SysalinTheme.spacing.sm, bottom = SysalinTheme.spacing.xxs),
            color = SysalinTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
