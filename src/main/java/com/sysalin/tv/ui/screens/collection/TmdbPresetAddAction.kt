/*
 * Click action that adds a preset's ready-made source as is, ignoring the editor's sort and
 * filters.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.TmdbCollectionSource

internal class TmdbPresetAddAction(
    private val onAddSource: (TmdbCollectionSource) -> Unit,
    private val preset: TmdbPresetSource,
) : () -> Unit {
    override fun invoke() {
        onAddSource(preset.source)
    }
}
