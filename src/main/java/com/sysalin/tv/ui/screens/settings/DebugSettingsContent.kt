package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The debug section of debug builds. It holds the progress section: the app's loading indicator
 * at three sizes, to check how it draws.
 */
@Composable
internal fun DebugSettingsContent(title: String, requester: FocusRequester?) {
    val singletons = ComposableSingletonsDebugSettingsScreen
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs),
    ) {
        item { SettingsDetailHeader(title = title) }
        item(content = singletons.progressSectionHeader)
        item {
            // The card takes focus so the section can be reached (and scrolled to) with the D-pad.
            Column(modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier).focusable()) {
                singletons.progressIndicatorCardItem(this@item)
            }
        }
    }
}

/** The card previewing the loading indicator. */
@Composable
internal fun DebugProgressIndicatorCard() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(SysalinTheme.radii.md))
            .background(SysalinTheme.colors.backgroundCard),
        content = ComposableSingletonsDebugSettingsScreen.progressIndicatorCardContent,
    )
}

/** The loading indicator drawn [size] across, named [label] underneath. */
@Composable
internal fun DebugProgressIndicatorPreview(label: String, size: Dp) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs),
    ) {
        LoadingIndicator(modifier = Modifier.size(size), color = SysalinTheme.colors.primary)
        Text(text = label, style = MaterialTheme.typography.labelSmall, color = SysalinTheme.colors.textSecondary)
    }
}
