/*
 * Wraps one of four meta-applying bodies as a function value, chosen by the numeric id given at
 * construction.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Applies [meta] to a preview; [classId] picks which body runs.
 */
internal class ItemFocusMetaLambda(
    private val meta: Meta,
    private val classId: Int
) : (MetaPreview) -> MetaPreview {
    override fun invoke(enriched: MetaPreview): MetaPreview =
        when (classId) {
            0 -> ItemFocusBodies.focusMeta(meta, enriched)
            1 -> ItemFocusBodies.focusMetaAlt(meta, enriched)
            2 -> PreloadAdjacentBodies.applyMeta(meta, enriched)
            else -> PreloadAdjacentBodies.applyMetaAlt(meta, enriched)
        }

}
