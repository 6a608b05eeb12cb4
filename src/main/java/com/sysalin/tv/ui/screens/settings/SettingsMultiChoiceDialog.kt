/*
 * Shows a list of tickable options in a dialog and reports the ticked values on Save. The working
 * selection is a state list copied from selectedValues when the dialog first composes. Each row,
 * built by SettingsMultiChoiceItem, shares that list and the focus requester, and the Save card
 * reads the list back in option order.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A dialog where several of [options] can be ticked, at most [maxSelections] when set; Save hands
 * the ticked values, in option order, to [onConfirm].
 */
@Composable
internal fun <T> SettingsMultiChoiceDialog(
    title: String,
    options: List<SettingsPickerOption<T>>,
    selectedValues: List<T>,
    onConfirm: (List<T>) -> Unit,
    onDismiss: () -> Unit,
    subtitle: String? = null,
    width: Dp = 520.dp,
    maxHeight: Dp = 360.dp,
    maxSelections: Int? = null,
) {
    // Remembered without a key, so a new selectedValues passed in while the dialog is showing is
    // not picked up; the values are held as Any? in a snapshot state list, so ticking and
    // unticking recompose the rows that read it.
    val selected = remember { selectedValues.map { it as Any? }.toMutableStateList() }
    val focusRequester = remember { FocusRequester() }
    // indexOfFirst gives -1 when nothing is ticked, and coerceAtLeast turns that into 0: with
    // options [A, B, C] and only C ticked the result is 2, and with none ticked it is 0.
    val firstSelectedIndex = options.indexOfFirst { it.value in selected }.coerceAtLeast(0)
    val itemKey = SettingsMultiChoiceItemKey({ index, _ -> index }, options)
    val itemContent = SettingsMultiChoiceItem(options, selected, firstSelectedIndex, focusRequester, maxSelections)
    SysalinDialog(onDismiss = onDismiss, title = title, subtitle = subtitle, width = width) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = maxHeight),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
        ) {
            items(
                count = options.size,
                key = { index -> itemKey(index) ?: index },
                contentType = SettingsMultiChoiceContentType(options),
            ) { index -> itemContent(this, index) }
        }
        Spacer(modifier = Modifier.height(SysalinTheme.spacing.md))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
            DialogTextCard(stringResource(R.string.cd_dialog_cancel), onDismiss, Modifier.weight(1f))
            // Save walks options in order and keeps the ticked ones, so ticking C then A in [A, B,
            // C] hands [A, C] to onConfirm, and a selected value that matches no option is
            // dropped; nothing here closes the dialog.
            DialogTextCard(
                stringResource(R.string.cd_dialog_save),
                { onConfirm(options.map { it.value }.filter { it in selected }) },
                Modifier.weight(1f),
            )
        }
    }
    LaunchedEffect(Unit) {
        // With no options no row carries the requester, so no request is made; runCatching drops a
        // request that throws, such as one made before the requester is attached.
        if (options.isNotEmpty()) runCatching { focusRequester.requestFocus() }
    }
}

/**
 * A focusable card with a centred label, elevated at rest and filled with the primary colour when
 * focused; the dialog uses it for both Cancel and Save.
 */
@Composable
internal fun DialogTextCard(text: String, onClick: () -> Unit, modifier: Modifier) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = CardDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
        colors = CardDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundElevated,
            focusedContainerColor = SysalinTheme.colors.primary,
        ),
    ) {
        settingsDialogTextButtonContent(text)
    }
}
