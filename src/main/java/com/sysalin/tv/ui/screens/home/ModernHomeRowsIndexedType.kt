/*
 * Gives each row's content type from its apiType, or else the shared "modern_home_row" type.
 */
package com.sysalin.tv.ui.screens.home

internal class ModernHomeRowsIndexedType(
    private val items: List<HeroCarouselRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = items[index].apiType ?: "modern_home_row"
}
