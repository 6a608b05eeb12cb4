package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A settings page opened on its own (outside the settings rail): the screen background, the page
 * margins and the content width of the settings pane. [title] and [subtitle] name the pane for
 * accessibility; the content draws its own header.
 */
@Composable
fun SettingsStandaloneScaffold(
    title: String,
    subtitle: String? = null,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SysalinTheme.colors.background)
            .semantics { paneTitle = listOfNotNull(title, subtitle).joinToString(". ") }
            .padding(horizontal = SysalinTheme.spacing.xxl, vertical = SysalinTheme.spacing.xl),
        contentAlignment = Alignment.TopCenter,
    ) {
        Box(modifier = Modifier.widthIn(max = SysalinTheme.sizes.settings.contentMaxWidth)) {
            content()
        }
    }
}
