/*
 * Draws the move-down arrow for a source row, tinted secondary while another source follows it and
 * tertiary on the last row.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.room.util.getKeyboardArrowDown
import androidx.tv.material3.Icon

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
internal fun RowScope.MoveDownIcon(index: Int, folder: CollectionFolder) {
    Icon(
        imageVector = getKeyboardArrowDown(),
        contentDescription = stringResource(R.string.cd_move_down),
        tint = if (index < folder.sources.size - 1) {
            // Uses the test index < size - 1: with 3 sources, rows 0 and 1 get this tint and row 2
            // does not.
            SysalinTheme.colors.textSecondary
        } else {
            SysalinTheme.colors.textTertiary
        }
    )
}
