/*
 * Supplies a button's row-scoped label composable, showing the text tmdbModeLabel gives for the
 * stored builder mode.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

internal class TmdbModeButtonLabel(private val mode: TmdbBuilderMode) {
    @Composable
    fun RowScope.Label() {
        Text(tmdbModeLabel(mode))
    }
}
