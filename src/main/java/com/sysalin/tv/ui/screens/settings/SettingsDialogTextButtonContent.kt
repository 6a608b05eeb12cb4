package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** The label of a text button card at the foot of a settings dialog, centred in the card. */
@Composable
internal fun ColumnScope.settingsDialogTextButtonContent(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.labelLarge,
        color = SysalinTheme.colors.textPrimary,
        modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = SysalinTheme.spacing.sm),
    )
}
