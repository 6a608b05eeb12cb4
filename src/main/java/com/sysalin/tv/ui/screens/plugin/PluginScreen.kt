/*
 * Builds the plugin settings screen from PluginViewModel's uiState. The LazyColumn holds either
 * the phone-management row or the read-only notice, then any error, one card per repository, and
 * one group card of scraper toggles for each repository that has scrapers. Two focusable popups
 * can sit over the list: the QR overlay while QR mode is on, and the confirmation dialog while a
 * phone change waits. Both can be open at the same time. Every action goes to the view model,
 * which owns QR mode and the pending change; this screen only reflects them.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.ui.screens.addon.QrCodeOverlay
import com.sysalin.tv.ui.screens.settings.SettingsActionRow
import com.sysalin.tv.ui.screens.settings.SettingsDetailHeader
import com.sysalin.tv.ui.screens.settings.SettingsGroupCard
import com.sysalin.tv.ui.screens.settings.SettingsStandaloneScaffold
import com.sysalin.tv.ui.screens.settings.SettingsToggleRow
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The plugin repositories of the active profile, each with its scrapers: switch them on or off,
 * refresh or remove a repository, or edit the list from a phone (QR mode: the change shows here
 * for confirmation). A profile that uses the primary profile's plugins sees the read-only notice
 * and no controls.
 */
@Composable
fun PluginScreen(
    onBack: () -> Unit = {},
    viewModel: PluginViewModel = hiltViewModel(),
) {
    // Back on the screen itself calls onBack. The popups below handle Back through their own
    // onDismissRequest.
    BackHandler(onBack = onBack)
    val uiState by viewModel.uiState.collectAsState()
    // Read during composition; it decides which of the first two rows the list holds.
    val isReadOnly = viewModel.isReadOnly
    // The same title is used by both the scaffold and the detail header.
    val title = stringResource(R.string.plugin_title)
    // Leaving the screen always ends QR mode.
    DisposableEffect(viewModel) { PluginScreenContentStopQrModeOnDispose(viewModel) }
    Box(modifier = Modifier.fillMaxSize()) {
        SettingsStandaloneScaffold(title = title) {
            SettingsDetailHeader(title = title)
            // Takes the height left below the header and keeps bottom padding under the last card.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xl),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                // These two rows are exclusive: a read-only profile gets the notice, and any other
                // profile gets the row that starts QR mode.
                if (isReadOnly) item(key = "readonly", content = ComposableSingletonsPluginScreen.readOnlyNoticeCard)
                if (!isReadOnly) {
                    item(key = "manage_from_phone") {
                        SettingsActionRow(
                            title = stringResource(R.string.addon_manage_from_phone_title),
                            subtitle = stringResource(R.string.plugin_qr_scan_instruction),
                            onClick = viewModel::startQrMode,
                        )
                    }
                }
                // Shown whenever uiState.error is set. The view model clears it when QR mode
                // starts, when a refresh starts, and when a change is confirmed.
                uiState.error?.let { error ->
                    item(key = "error") {
                        Text(text = error, color = SysalinTheme.colors.error, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                // An empty list shows the placeholder, and the two items calls below then add
                // nothing.
                if (uiState.repositories.isEmpty()) {
                    item(key = "no_repos", content = ComposableSingletonsPluginScreen.noReposItem)
                }
                val repositories = uiState.repositories
                // Keys are "repo_" plus the id, so each card keeps its state when the list
                // reorders. Ids must be unique, because LazyColumn rejects duplicate keys.
                @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                items(
                    count = repositories.size,
                    key = PluginScreenContentItemsKeyFunction({ "repo_" + (it as PluginRepository).id }, repositories) as (Int) -> Any,
                    contentType = PluginScreenContentItemsContentTypeFunction(PluginScreenContentItemsNullKey.INSTANCE, repositories),
                    itemContent = PluginRepositoryItem(repositories, uiState, viewModel) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // One card a repository that has scrapers, holding its scrapers' toggles.
                val scraperRepositories = repositories.filter { repository -> uiState.scrapers.any { it.repositoryId == repository.id } }
                // The "scrapers_" prefix keeps these keys from clashing with the "repo_" keys of
                // the same repository in this one LazyColumn.
                @Suppress("UNCHECKED_CAST")
                items(
                    count = scraperRepositories.size,
                    key = PluginItemKey({ "scrapers_" + (it as PluginRepository).id }, scraperRepositories) as (Int) -> Any,
                    contentType = PluginItemContentType(DefaultItemContentType, scraperRepositories),
                ) { position ->
                    val repository = scraperRepositories[position]
                    // Filtered again for each item, because scraperRepositories only records that
                    // a repository has scrapers, not which ones.
                    val scrapers = uiState.scrapers.filter { it.repositoryId == repository.id }
                    SettingsGroupCard(title = repository.name) {
                        // The last row is flagged with isLast; for example, with three scrapers
                        // the row at index 2 equals lastIndex.
                        scrapers.forEachIndexed { index, scraper ->
                            val onToggle = remember(viewModel, scraper) { PluginScreenContentScraperToggleListener(viewModel, scraper) }
                            // The toggle passes the flipped value, so a row that shows enabled
                            // sends false.
                            SettingsToggleRow(
                                title = scraper.name,
                                subtitle = scraper.description.takeIf { it.isNotBlank() },
                                checked = scraper.enabled,
                                onToggle = { onToggle(!scraper.enabled) },
                                isLast = index == scrapers.lastIndex,
                            )
                        }
                    }
                }
            }
        }
        // Shown only while QR mode is on. stopQrMode clears this flag together with the server
        // URL, the bitmap and any pending change.
        if (uiState.isQrModeActive) {
            // Back closes it as Close does (the focusable popup takes the key).
            Popup(onDismissRequest = viewModel::stopQrMode, properties = PopupProperties(focusable = true)) {
                // obscured is true while a change waits, which is the same condition that shows
                // the confirmation dialog below.
                QrCodeOverlay(
                    bitmap = uiState.qrCodeBitmap,
                    serverUrl = uiState.serverUrl,
                    onDismiss = viewModel::stopQrMode,
                    subtitle = stringResource(R.string.plugin_qr_scan_instruction),
                    obscured = uiState.pendingRepoChange != null,
                )
            }
        }
        // Shown whenever a change waits. stopQrMode also clears the pending change, so closing QR
        // mode removes this popup as well.
        uiState.pendingRepoChange?.let { change ->
            // Back rejects the list as Reject does.
            Popup(onDismissRequest = viewModel::rejectPendingChange, properties = PopupProperties(focusable = true)) {
                // Confirm and Reject both set pendingRepoChange to null in the view model, which
                // takes this popup away.
                ConfirmRepoChangesDialog(
                    change = change,
                    onConfirm = viewModel::confirmPendingChange,
                    onDismiss = viewModel::rejectPendingChange,
                )
            }
        }
    }
}
