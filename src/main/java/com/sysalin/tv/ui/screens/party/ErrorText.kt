package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.party.PartyError
import com.sysalin.tv.ui.theme.SysalinTheme

/** Why joining failed, in the error colour. */
@Composable
internal fun ErrorText(error: PartyError) {
    Text(
        text = stringResource(error.messageRes),
        color = SysalinTheme.colors.error,
        style = MaterialTheme.typography.bodyMedium,
    )
}
