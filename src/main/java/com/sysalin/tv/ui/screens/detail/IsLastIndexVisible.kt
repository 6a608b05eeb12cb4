/*
 * Tells whether a lazy list currently shows the item numbered lastIndex.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListLayoutInfo

internal fun isLastIndexVisible(info: LazyListLayoutInfo, lastIndex: Int): Boolean {
    return info.visibleItemsInfo.any { it.index == lastIndex }
}
