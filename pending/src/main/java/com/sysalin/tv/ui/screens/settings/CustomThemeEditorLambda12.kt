/*
 * Shares one function class between two dialog column bodies, the theme editor section and the
 * subtitle overlay. The stored Int value and the ColumnScope receiver are passed through to
 * whichever body kind picks.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.player.subtitleSelectionOverlayLambda

// Shared lambda class: kind selects which body runs.
class CustomThemeEditorLambda12(
    private val value: Int,
    private val kind: Int,
) : (ColumnScope, Composer, Int) -> Any? {
    /**
     * Only kind 0 reaches the theme editor section; any other kind, including negative ones, runs
     * the subtitle overlay body, and its result is returned.
     */
    override fun invoke(`$this$SysalinDialog`: ColumnScope, composer: Composer, changed: Int): Any? = when (kind) {
        0 -> customThemeEditorSection(value, `$this$SysalinDialog`, composer, changed)
        else -> subtitleSelectionOverlayLambda(value, `$this$SysalinDialog`, composer, changed)
    }
}
