package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.ui.util.StableList

/** The rows the modern home shows, top to bottom; the hero follows the focused card of them. */
data class ModernHomePresentationState(
    val rows: StableList<HeroCarouselRow> = StableList(emptyList()),
)
