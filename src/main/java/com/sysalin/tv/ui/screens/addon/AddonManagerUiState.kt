package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.domain.model.Addon

/**
 * The addon manager screen: the installed list (loading until the repository's first emission),
 * the install field and its progress, and the last error.
 */
data class AddonManagerUiState(
    val installedAddons: List<Addon> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
    val installUrl: String = "",
    val isInstalling: Boolean = false,
)
