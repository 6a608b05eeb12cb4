/*
 * Assigns the hide-unreleased flag to a view model property instead of the UI state flow.
 */
package com.sysalin.tv.ui.screens.detail

internal class HideUnreleasedContentUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        model.hideUnreleasedContent = enabled
    }
}
