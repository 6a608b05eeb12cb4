/*
 * Saves the hide-unreleased flag on the view model, then schedules a catalog rows update.
 */
package com.sysalin.tv.ui.screens.search

internal class HideUnreleasedHandler(private val viewModel: SearchViewModel) {
    suspend fun invoke(hide: Boolean) {
        viewModel.hideUnreleasedContent = hide
        viewModel.scheduleCatalogRowsUpdate()
    }
}
