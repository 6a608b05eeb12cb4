package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.Collection

/**
 * Outcome of checking collections JSON before import: the parsed collections when valid, else the
 * first problem found.
 */
data class ValidationResult(
    val isValid: Boolean,
    val collections: List<Collection> = emptyList(),
    val error: String? = null
)
