/*
 * Models the browse screen as loading, failed with a message, or loaded with its browse data.
 */
package com.sysalin.tv.ui.screens.tmdb

import com.sysalin.tv.core.tmdb.TmdbEntityBrowseData

internal sealed interface TmdbEntityBrowseUiState {
    data object Loading : TmdbEntityBrowseUiState
    data class Error(val message: String) : TmdbEntityBrowseUiState
    data class Success(val data: TmdbEntityBrowseData) : TmdbEntityBrowseUiState
}
