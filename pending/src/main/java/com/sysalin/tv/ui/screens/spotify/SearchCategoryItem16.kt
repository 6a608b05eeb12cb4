/*
 * Renders one entry of a lazy list of categories: the entry at index is a list of label/colour
 * pairs, passed with the click callback to CategoryPair.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class SearchCategoryItem16(
    private val items: List<List<Pair<String, Color>>>,
    private val onCategoryClick: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
val pair = items[index]
        val onCategoryClick = onCategoryClick
        CategoryPair(pair, onCategoryClick)
    }

}
