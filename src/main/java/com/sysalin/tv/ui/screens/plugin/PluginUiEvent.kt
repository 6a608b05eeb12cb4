package com.sysalin.tv.ui.screens.plugin

/** What the plugin screen asks of [PluginViewModel]. */
sealed interface PluginUiEvent {
    data class ToggleScraper(val scraperId: String, val enabled: Boolean) : PluginUiEvent

    /** Switches every scraper of one repository on or off. */
    data class ToggleAllScrapersForRepo(val repositoryId: String, val enabled: Boolean) : PluginUiEvent

    data class RemoveRepository(val repositoryId: String) : PluginUiEvent

    /** Reads the repository's manifest again and replaces its scrapers. */
    data class RefreshRepository(val repositoryId: String) : PluginUiEvent
}
