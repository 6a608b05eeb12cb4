package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Picks the addons or plugins stream auto-play may take a stream from: one card per name in
 * [providers], ticked while selected. Save hands the ticked names to [onConfirm]; focus starts on
 * the first ticked name, or the first name.
 */
@Composable
internal fun StreamAutoPlayProviderDialog(
    title: String,
    providers: List<String>,
    selectedProviders: Set<String>,
    onConfirm: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    val selected = remember { mutableStateOf(selectedProviders) }
    val focusRequester = remember { FocusRequester() }
    val focusedItem = providers.firstOrNull { it in selectedProviders } ?: providers.firstOrNull()
    val itemContent = StreamAutoPlayProviderItem(providers, focusedItem, focusRequester, selected)
    SysalinDialog(onDismiss = onDismiss, title = title) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            items(
                count = providers.size,
                key = ProviderItemKey({ it }, providers),
                contentType = ProviderItemContentType({ null }, providers),
            ) { index -> with(itemContent) { invoke(index) } }
        }
        Spacer(modifier = Modifier.height(SysalinTheme.spacing.md))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
            DialogTextCard(stringResource(R.string.cd_dialog_cancel), onDismiss, Modifier.weight(1f))
            // Saved in the order the providers are listed.
            DialogTextCard(
                stringResource(R.string.cd_dialog_save),
                { onConfirm(providers.filter { it in selected.value }.toSet()) },
                Modifier.weight(1f),
            )
        }
        // Asked from the dialog's own composition, which composes the rows (see SettingsSingleChoiceDialog).
        LaunchedEffect(Unit) {
            if (providers.isNotEmpty()) runCatching { focusRequester.requestFocus() }
        }
    }
}

/** The names ticked so far in a provider picker. */
internal fun selectedProviders(selected: MutableState<Set<String>>): Set<String> = selected.value
