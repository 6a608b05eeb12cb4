/*
 * Holds prebuilt composable lambdas for the plugin screen's read-only notice, empty repository
 * list, icon buttons and dialog button labels. Each is a receiver-typed lambda: ColumnScope for
 * card content, LazyItemScope for lazy-list items, RowScope for icon-only content and BoxScope for
 * button labels. Every value lives in a single object, so each lambda is built once when the
 * object initializes and the same instance is passed on every recomposition. All text comes from
 * string resources, and spacing and colors come from SysalinTheme.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Shared composable content blocks used by the plugin screen.
 */
object ComposableSingletonsPluginScreen {

    /**
     * Used as the Card content in readOnlyNoticeCard, whose content slot has a ColumnScope
     * receiver, which is why this lambda is typed that way.
     */
    @JvmField
    val readOnlyNoticeContent: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.plugin_readonly_notice),
            modifier = Modifier.padding(SysalinTheme.spacing.lg),
            color = SysalinTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * The container color is a fixed literal rather than a SysalinTheme color, so theme changes do
     * not affect this card's background.
     */
    @JvmField
    val readOnlyNoticeCard: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(SysalinTheme.spacing.md),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF1A3A5C)
            ),
            content = readOnlyNoticeContent
        )
    }

    /**
     * Gives EmptyState the no-repositories message plus extra vertical padding so it stands apart
     * from the list items around it.
     */
    @JvmField
    val noReposItem: @Composable LazyItemScope.() -> Unit = {
        EmptyState(
            stringResource(R.string.plugin_no_repos),
            Modifier.padding(vertical = SysalinTheme.spacing.xl)
        )
    }

    /**
     * The icon is the only content, so it carries its own content description for accessibility
     * services.
     */
    @JvmField
    val refreshIconContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = stringResource(R.string.cd_refresh))
    }

    /**
     * Like refreshIconContent, this icon-only content needs its own description because no text
     * sits next to it.
     */
    @JvmField
    val removeIconContent: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = stringResource(R.string.cd_remove))
    }

    /**
     * Padding is horizontal xl and vertical md. The text uses onSecondary, as in
     * riskyEnableConfirmContent, while the dismiss-style labels use textPrimary.
     */
    @JvmField
    val confirmButtonContent: @Composable BoxScope.() -> Unit = {
        Text(
            stringResource(R.string.plugin_confirm_confirm),
            modifier = Modifier.padding(SysalinTheme.spacing.xl, SysalinTheme.spacing.md),
            color = SysalinTheme.colors.onSecondary
        )
    }

    /**
     * Builds an icon, a gap and a label in a row, with the same padding as confirmButtonContent so
     * paired buttons line up.
     */
    @JvmField
    val rejectButtonContent: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(SysalinTheme.spacing.xl, SysalinTheme.spacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The description is null because the label beside it already names the action, so
            // accessibility services do not read it twice.
            Icon(Icons.Default.Close, null, Modifier.size(18.dp), SysalinTheme.colors.textPrimary)
            // Fixed sm gap between the 18 dp icon and the label.
            Spacer(Modifier.width(SysalinTheme.spacing.sm))
            Text(stringResource(R.string.plugin_confirm_reject), color = SysalinTheme.colors.textPrimary)
        }
    }

    /**
     * Same layout as rejectButtonContent, but with a check icon and text in onSecondary to match
     * the confirm label.
     */
    @JvmField
    val riskyEnableConfirmContent: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(SysalinTheme.spacing.xl, SysalinTheme.spacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon with a null description, tinted to match the label beside it.
            Icon(Icons.Default.Check, null, Modifier.size(18.dp), SysalinTheme.colors.onSecondary)
            Spacer(Modifier.width(SysalinTheme.spacing.sm))
            Text(stringResource(R.string.plugin_risky_enable_confirm), color = SysalinTheme.colors.onSecondary)
        }
    }

    /**
     * Repeats the close-icon row layout of rejectButtonContent with the risky-enable cancel text.
     */
    @JvmField
    val riskyEnableCancelContent: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(SysalinTheme.spacing.xl, SysalinTheme.spacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decorative icon, since the following text gives the action its name.
            Icon(Icons.Default.Close, null, Modifier.size(18.dp), SysalinTheme.colors.textPrimary)
            Spacer(Modifier.width(SysalinTheme.spacing.sm))
            Text(stringResource(R.string.plugin_risky_enable_cancel), color = SysalinTheme.colors.textPrimary)
        }
    }

    /**
     * Close label for the QR view, built with the same icon, gap and padding as the other dismiss
     * labels.
     */
    @JvmField
    val qrCloseContent: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(SysalinTheme.spacing.xl, SysalinTheme.spacing.md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null description, because the label text names the action.
            Icon(Icons.Default.Close, null, Modifier.size(18.dp), SysalinTheme.colors.textPrimary)
            Spacer(Modifier.width(SysalinTheme.spacing.sm))
            Text(stringResource(R.string.plugin_qr_close), color = SysalinTheme.colors.textPrimary)
        }
    }
}
