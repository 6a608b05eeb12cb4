/*
 * Tells whether the item at selectedIndex is visible; gives false when nothing is laid out.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListLayoutInfo

internal fun isSelectedIndexVisible(info: LazyListLayoutInfo, selectedIndex: Int): Boolean {
    return info.visibleItemsInfo.any { it.index == selectedIndex }
}
