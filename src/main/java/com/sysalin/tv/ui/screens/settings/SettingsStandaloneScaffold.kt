package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
 * margins and the content width of the settings pane, the content laid out as a column. [title]
 * and [description] name the pane for accessibility; the content draws its own header. Without
 * [showBackground] the screen's own backdrop shows through.
 */
@Composable
fun SettingsStandaloneScaffold(
    title: String,
    description: String? = null,
    showBackground: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(if (showBackground) Modifier.background(SysalinTheme.colors.background) else Modifier)
            .semantics { paneTitle = listOfNotNull(title, description).joinToString(". ") }
            .padding(horizontal = SysalinTheme.spacing.xxl, vertical = SysalinTheme.spacing.xl),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(modifier = Modifier.widthIn(max = SysalinTheme.sizes.settings.contentMaxWidth), content = content)
    }
}
