package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.data.local.ValidationResult
import com.sysalin.tv.domain.model.Collection

/**
 * The collections list screen: the profile's collections in their stored order, and the checked
 * content of a pending import (shown as a preview until it is confirmed or dismissed).
 */
data class CollectionManagementUiState(
    val collections: List<Collection> = emptyList(),
    val importPreview: ValidationResult? = null,
)
