package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A dialog listing [options] of which one is [selectedValue]; picking one calls [onOptionSelected]
 * (closing the dialog is the caller's). Focus starts on the selected option, or the first.
 */
@Composable
internal fun <T> SettingsSingleChoiceDialog(
    title: String,
    options: List<SettingsPickerOption<T>>,
    selectedValue: T,
    onOptionSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    width: Dp = 520.dp,
    maxOptionsHeight: Dp = 360.dp,
) {
    val focusRequester = remember { FocusRequester() }
    val focusedIndex = options.indexOfFirst { it.value == selectedValue }.coerceAtLeast(0)
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = focusedIndex)
    @Suppress("UNCHECKED_CAST")
    val onSelect = remember(onOptionSelected) { { value: Any? -> onOptionSelected(value as T) } }
    val itemContent = SettingsSingleChoiceItemLambda(options, selectedValue, focusedIndex, focusRequester, onSelect)
    SysalinDialog(onDismiss = onDismiss, title = title, subtitle = subtitle, width = width) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = maxOptionsHeight),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            items(
                count = options.size,
                key = SettingsSingleChoiceKeyLambda({ index, _ -> index }, options),
                contentType = SettingsSingleChoiceContentTypeLambda(options),
            ) { index -> itemContent(this, index) }
        }
        // Requested from the dialog's own composition: its window composes the rows only once it is
        // shown, so a request from the caller's composition could come first, find no row and leave
        // the window's focus on the first row shown.
        LaunchedEffect(focusedIndex) {
            if (options.isNotEmpty()) runCatching { focusRequester.requestFocus() }
        }
    }
}
