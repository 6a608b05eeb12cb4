/*
 * Packs five poster layout values into one LayoutPrefs, passed positionally as width, labels,
 * addon name, height, corner radius.
 */
package com.sysalin.tv.ui.screens.search

internal class LayoutPrefsCombiner {
    suspend fun invoke(
        widthDp: Int,
        labelsEnabled: Boolean,
        addonNameEnabled: Boolean,
        heightDp: Int,
        cornerRadiusDp: Int
    ): SearchViewModel.LayoutPrefs =
        SearchViewModel.LayoutPrefs(widthDp, labelsEnabled, addonNameEnabled, heightDp, cornerRadiusDp)
}
