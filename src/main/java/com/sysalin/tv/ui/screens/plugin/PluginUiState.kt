package com.sysalin.tv.ui.screens.plugin

import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo

/** The installed plugin repositories and their scrapers; [isLoading] while a repository is re-read. */
data class PluginUiState(
    val repositories: List<PluginRepository> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
)
