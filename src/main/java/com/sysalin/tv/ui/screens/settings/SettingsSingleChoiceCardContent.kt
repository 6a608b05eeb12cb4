/*
 * Draws the inside of one single-choice card as a row, with a title over an optional description
 * on the left and optional trailing text and a check mark at the right end. The selected flag sets
 * the title colour and decides whether the check appears, so a chosen card looks chosen without
 * relying on focus. The item renderer builds one instance per card and invokes it inside the
 * card's content block.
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

internal class SettingsSingleChoiceCardContent(
    private val option: SettingsPickerOption<*>,
    private val isSelected: Boolean,
) {
    /**
     * A description or trailing string that is empty or only whitespace is treated like null and
     * draws nothing, not even its spacer, so no stray gap is left.
     */
    @Composable
    operator fun invoke(
        cardScope: ColumnScope,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SysalinTheme.spacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width left after the trailing text and icon,
            // which pushes those to the right edge; a long title wraps instead of pushing them
            // out.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = option.title,
                    style = MaterialTheme.typography.bodyLarge,
                    fontFamily = option.titleFontFamily,
                    color = (if (isSelected) SysalinTheme.colors.primary else SysalinTheme.colors.textPrimary),
                )
                if (!option.description.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
                    Text(
                        text = option.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = SysalinTheme.colors.textSecondary,
                    )
                }
            }
            if (!option.trailing.isNullOrBlank()) {
                Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
                Text(
                    text = option.trailing,
                    style = MaterialTheme.typography.bodySmall,
                    color = SysalinTheme.colors.textSecondary,
                )
            }
            // The spacer sits inside this branch, so its width is only spent when the check is
            // shown.
            if (isSelected) {
                Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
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
