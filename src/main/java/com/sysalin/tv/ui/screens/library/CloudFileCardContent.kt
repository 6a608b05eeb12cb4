/*
 * Draws the text body of a cloud file card as a full-width column with 14dp padding and 4dp gaps
 * between lines. It shows the file name, an optional formatted size and a play label taken from
 * string resources. The class is built with one file and invoked as a composable from inside a
 * Card's content, with the Card passing its ColumnScope. The scope parameter itself is not read.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.ui.theme.SysalinTheme

internal class CloudFileCardContent(
    private val file: CloudLibraryFile,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = file.name,
                color = SysalinTheme.colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // When formatCloudSize yields null, the size line is left out and the card shows only
            // the name and the play label.
            val sizeText = formatCloudSize(file.sizeBytes)
            if (sizeText != null) {
                Text(
                    text = sizeText,
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The label is drawn in the theme's primary color, unlike the textPrimary and
            // textSecondary colors of the lines above.
            Text(
                text = stringResource(R.string.cloud_library_play_file),
                color = SysalinTheme.colors.primary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
