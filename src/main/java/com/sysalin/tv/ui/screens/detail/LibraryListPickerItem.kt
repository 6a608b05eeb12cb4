/*
 * Builds the per-index content lambda for a lazy list of library-list toggle buttons, one per tab.
 * Each button shows a check mark and the focus-background colour when the membership map holds
 * true for its tab's key, passes its tab to onToggle on click, and is disabled while a change is
 * pending. The first tab's button carries the supplied focus requester.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.localizedMembershipTitle
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The returned lambda ignores the item scope and reads tabs[index], so every index it is given
 * must be within tabs. A key that is absent from membership counts the same as false.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
internal fun libraryListPickerItem(
    tabs: List<LibraryListTab>,
    membership: Map<String, Boolean>,
    isPending: Boolean,
    onToggle: (LibraryListTab) -> Unit,
    primaryFocusRequester: FocusRequester,
): @Composable (LazyItemScope, Int) -> Unit = { _, index ->
    val tab = tabs[index]
    val isSaved = membership[tab.key] == true
    val title = if (isSaved) {
        "✓ ${tab.localizedMembershipTitle()}"
    } else {
        tab.localizedMembershipTitle()
    }
    Button(
        onClick = { onToggle(tab) },
        enabled = !isPending,
        modifier = Modifier
            .fillMaxWidth()
            .then(
                // The first tab receives the dialog's initial focus.
                if (tab.key == tabs.firstOrNull()?.key) {
                    // The match is by key, not by index, so any later tab that shares the first
                    // tab's key would also be bound to this requester.
                    Modifier.focusRequester(primaryFocusRequester)
                } else {
                    Modifier
                }
            ),
        colors = ButtonDefaults.colors(
            containerColor = if (isSaved) {
                SysalinTheme.colors.focusBackground
            } else {
                SysalinTheme.colors.backgroundCard
            },
            contentColor = SysalinTheme.colors.textPrimary,
        ),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
        )
    }
}
