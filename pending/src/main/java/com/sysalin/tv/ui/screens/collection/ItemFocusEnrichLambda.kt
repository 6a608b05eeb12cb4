package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings

/**
 * Applies TMDB enrichment to a preview. The constructor used picks the body:
 * the item-focus one or the adjacent-item preload one.
 */
internal class ItemFocusEnrichLambda private constructor(
    private val classId: Int,
    private val settings: TmdbSettings,
    private val model: FolderDetailViewModel,
    private val enrichment: TmdbEnrichment,
) : (MetaPreview) -> MetaPreview {
    /**
     * The two public constructors take the same types in a different order; that order alone picks
     * the body, 0 for item focus and 1 for adjacent preload.
     */
    constructor(enrichment: TmdbEnrichment, settings: TmdbSettings, model: FolderDetailViewModel) :
        this(0, settings, model, enrichment)

    constructor(settings: TmdbSettings, model: FolderDetailViewModel, enrichment: TmdbEnrichment) :
        this(1, settings, model, enrichment)

    /**
     * Any id other than 0 runs the preload body.
     */
    override fun invoke(enriched: MetaPreview) = when (classId) {
        0 -> ItemFocusBodies.enrich(enrichment, settings, model, enriched)
        else -> PreloadAdjacentBodies.enrich(enrichment, settings, model, enriched)
    }
}
