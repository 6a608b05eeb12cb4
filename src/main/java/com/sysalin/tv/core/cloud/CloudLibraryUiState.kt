package com.sysalin.tv.core.cloud

/**
 * The cloud library section: [isEmpty] while it has nothing to show (switched off, no account
 * connected, or an account with no files), [isEnabled] unless the user switched it off.
 */
data class CloudLibraryUiState(
    val isEmpty: Boolean = true,
    val isEnabled: Boolean = true,
)
