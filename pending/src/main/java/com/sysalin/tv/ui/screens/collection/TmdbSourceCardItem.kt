/*
 * Shows one preset as a picker card, with a subtitle that tmdbSourceSubtitle builds from the
 * preset's source. A click passes the whole preset to the callback.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TmdbSourceCardItem(private val items: List<TmdbPresetSource>, private val onAddSource: (TmdbPresetSource) -> Unit) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val preset = items[index]
        TmdbPickerCard(title = preset.title,
            subtitle = tmdbSourceSubtitle(preset.source),
            onClick = {
            onAddSource(preset)
        })
    }
}
