package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/** A built catalog card with the preview it was built from; reused while [source] is unchanged. */
internal data class CachedCarouselItem(
    val source: MetaPreview,
    val item: ModernCarouselItem,
)
