package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text

import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/** Lambda singletons that capture no state. */
internal object P2pConsentDialogSingletons {
    /**
     * Uses LocalTypography and SysalinTheme at composition time, so the style and colors follow the
     * current theme even though the lambda itself is shared. The 14.dp vertical padding is fixed
     * and does not follow the theme spacing scale.
     */
    val cancelTextContent: @Composable ColumnScope.() -> Unit = {
        androidx.tv.material3.Text(
            text = stringResource(R.string.p2p_consent_cancel),
            style = LocalTypography.current.titleMedium,
            color = SysalinTheme.colors.textPrimary,
            modifier = Modifier
                .padding(horizontal = SysalinTheme.spacing.lg, vertical = 14.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
