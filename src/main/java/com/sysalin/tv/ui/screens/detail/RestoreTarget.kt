/*
 * Seven restore targets, from the hero area to companies or networks.
 */
package com.sysalin.tv.ui.screens.detail

internal enum class RestoreTarget {
    HERO,
    EPISODE,
    CAST_MEMBER,
    MORE_LIKE_THIS,
    TRAILER,
    COLLECTION,
    COMPANY_OR_NETWORK
}
