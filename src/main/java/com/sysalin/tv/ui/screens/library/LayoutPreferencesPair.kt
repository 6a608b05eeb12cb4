/*
 * Packs poster width and corner radius into a Pair, width first.
 */
package com.sysalin.tv.ui.screens.library

internal fun layoutPreferencesPair(posterCardWidthDp: Int, posterCardCornerRadiusDp: Int): Pair<Int, Int> {
    return posterCardWidthDp to posterCardCornerRadiusDp
}
