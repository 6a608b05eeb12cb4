/*
 * Opens the view model's poster options for an item and addon, first storing this row's catalog
 * key so the screen knows which row they came from.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

internal class PosterOptionsCallback(
    private val catalogKey: String,
    private val viewModel: SearchViewModel,
    private val posterOptionsRowKeyState: MutableState<String?>,
) : (MetaPreview, String) -> Unit {
    override fun invoke(item: MetaPreview, addonBaseUrl: String) {
        posterOptionsRowKeyState.value = catalogKey
        viewModel.posterOptions.show(item, addonBaseUrl)
    }
}
