package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableIntState
import com.sysalin.tv.domain.model.MetaPreview

// Remembers the index of the focused hero item; unknown items leave it unchanged.
internal class HeroIndexTracker(
    private val gridItem: GridItem,
    private val savedHeroIndex: MutableIntState
) {
    /**
     * Requires a Hero grid item; items matched by id, and a miss (-1) keeps the old index.
     */
    operator fun invoke(item: MetaPreview) {
            val idx = (gridItem as GridItem.Hero).items.indexOfFirst { it.id == item.id }
            if (idx >= 0) savedHeroIndex.intValue = idx
        }
    }
