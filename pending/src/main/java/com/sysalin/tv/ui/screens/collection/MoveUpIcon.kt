/*
 * Draws the move-up arrow for a source row, dimmed with the tertiary tint at index 0 and secondary
 * on every later row.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.work.WorkManager

import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

@Composable
internal fun RowScope.MoveUpIcon(index: Int) {
    Icon(
        imageVector = WorkManager.getKeyboardArrowUp(),
        contentDescription = stringResource(R.string.cd_move_up),
        tint = if (index > 0) {
            SysalinTheme.colors.textSecondary
        } else {
            SysalinTheme.colors.textTertiary
        }
    )
}
