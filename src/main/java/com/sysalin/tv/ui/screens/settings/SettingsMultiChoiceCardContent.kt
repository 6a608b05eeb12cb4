/*
 * Draws the inside of one multi-choice option card. It lays out a full-width padded row with the
 * option's title, and an optional description, stacked in a weighted column. A check icon follows
 * when the option is selected. The caller builds it from the selection flag and the option, then
 * invokes it inside the card's content.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

internal class SettingsMultiChoiceCardContent(
    private val isSelected: Boolean,
    private val option: SettingsPickerOption<*>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SysalinTheme.spacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the icon leaves free, so long titles
            // wrap instead of pushing the check mark out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A selected option's title uses the primary color, matching the check icon tint;
                // other titles use the normal text color.
                Text(
                    text = option.title,
                    color = if (isSelected) SysalinTheme.colors.primary else SysalinTheme.colors.textPrimary,
                    fontFamily = option.titleFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )
                val description = option.description
                // A null, empty or whitespace-only description is skipped together with its
                // spacer, so a title-only option leaves no extra gap below it.
                if (!description.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
                    Text(
                        text = description,
                        color = SysalinTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The spacer and icon show only for selected options; an unselected row gives the
            // whole width to the text column.
            if (isSelected) {
                Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
                // The localized content description lets accessibility services announce that the
                // option is selected.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = stringResource(R.string.cd_selected),
                    modifier = Modifier.size(20.dp),
                    tint = SysalinTheme.colors.primary,
                )
            }
        }
    }
}
