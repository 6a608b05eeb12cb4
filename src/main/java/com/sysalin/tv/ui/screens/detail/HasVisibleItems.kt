/*
 * Tells whether a lazy list's current layout shows any item.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListLayoutInfo

internal fun hasVisibleItems(info: LazyListLayoutInfo): Boolean {
    return info.visibleItemsInfo.isNotEmpty()
}
