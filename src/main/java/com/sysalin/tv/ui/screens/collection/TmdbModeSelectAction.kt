/*
 * Click action that reports its fixed builder mode through onModeChange when invoked.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbModeSelectAction(
    private val onModeChange: (TmdbBuilderMode) -> Unit,
    private val mode: TmdbBuilderMode,
) : () -> Unit {
    override fun invoke() {
        onModeChange(mode)
    }
}
