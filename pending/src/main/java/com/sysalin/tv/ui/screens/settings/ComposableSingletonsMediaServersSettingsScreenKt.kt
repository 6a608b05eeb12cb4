/*
 * Holds fixed composable item bodies for a lazy list of media servers: an empty-state message in
 * the secondary text colour, and two section headings drawn through ServerSectionLabel. Each is a
 * LazyItemScope lambda stored in an object, so it is built once when the object initializes and
 * then reused.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

object `ComposableSingletons$MediaServersSettingsScreenKt` {
    internal val `lambda$592717694`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.servers_empty),
            modifier = Modifier.padding(horizontal = SysalinTheme.spacing.sm),
            color = SysalinTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * The two headings differ only in their string resource, so the section labels stay styled
     * alike.
     */
    internal val `lambda$1500334626`: @Composable LazyItemScope.() -> Unit = {
        ServerSectionLabel(stringResource(R.string.servers_section_add))
    }

    internal val `lambda$707747641`: @Composable LazyItemScope.() -> Unit = {
        ServerSectionLabel(stringResource(R.string.servers_section_connected))
    }
}
