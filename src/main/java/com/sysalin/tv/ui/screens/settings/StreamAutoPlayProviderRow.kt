/*
 * Draws one provider row in a column, coloring the label primary and adding a check icon at the
 * end when selected.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

/**
 * The row is drawn only from these two captured values, so a changed selection needs a new
 * instance.
 */
class StreamAutoPlayProviderRow(private val isSelected: Boolean, private val item: String) {
    /**
     * As a ColumnScope extension, this can only be called inside a Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1f lets the text take all width the icon does not use, pushing the check to
            // the right edge.
            Text(
                text = item,
                style = MaterialTheme.typography.bodyMedium,
                color = if (isSelected) SysalinTheme.colors.primary else SysalinTheme.colors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            // Unselected rows draw no icon, so their text gets the full width.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = stringResource(R.string.cd_selected),
                    tint = SysalinTheme.colors.primary,
                    modifier = Modifier.height(18.dp),
                )
            }
        }
    }
}
