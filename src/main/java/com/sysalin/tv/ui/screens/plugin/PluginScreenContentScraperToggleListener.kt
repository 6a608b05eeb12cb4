/*
 * Toggle callback that passes the checked state and the captured scraper's id to the view model as
 * a ToggleScraper event.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.ScraperInfo

internal class PluginScreenContentScraperToggleListener(
    private val viewModel: PluginViewModel,
    private val scraper: ScraperInfo
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        this.viewModel.onEvent(PluginUiEvent.ToggleScraper(this.scraper.id, it))
    }
}
