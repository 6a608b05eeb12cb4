/*
 * Pairs a display title with a `TmdbCollectionSource`; it is marked `@Stable` for Compose.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Stable
import com.sysalin.tv.domain.model.TmdbCollectionSource

@Stable
data class TmdbPresetSource(
    val title: String,
    val source: TmdbCollectionSource
)
