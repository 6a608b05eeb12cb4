/*
 * Adapts a click into a view model event: invoking it sends TestScraper with the captured
 * scraper's id.
 */
package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.ScraperInfo

internal class PluginScreenContentScraperTestListener(
    private val viewModel: PluginViewModel,
    private val scraper: ScraperInfo
) : () -> Unit {

    override fun invoke() {
        this.viewModel.onEvent(PluginUiEvent.TestScraper(this.scraper.id))
    }
}
