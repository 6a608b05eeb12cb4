/*
 * Five tabs of the detail page's people section, in declaration order.
 */
package com.sysalin.tv.ui.screens.detail

internal enum class PeopleSectionTab {
    CAST,
    RATINGS,
    MORE_LIKE_THIS,
    TRAILER,
    COLLECTION
}
