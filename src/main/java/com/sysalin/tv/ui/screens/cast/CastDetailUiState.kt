/*
 * Holds the cast screen's state as one of loading, a loaded PersonDetail, or an error message.
 */
package com.sysalin.tv.ui.screens.cast

import com.sysalin.tv.domain.model.PersonDetail

sealed interface CastDetailUiState {
    data object Loading : CastDetailUiState
    data class Success(val personDetail: PersonDetail) : CastDetailUiState
    data class Error(val message: String) : CastDetailUiState
}
