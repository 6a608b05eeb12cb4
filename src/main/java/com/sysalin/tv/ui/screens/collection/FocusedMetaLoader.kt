package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first

// Waits until the focused item's metadata has either loaded or failed.
internal suspend fun FolderDetailViewModel.loadFocusedMeta(item: MetaPreview) {
    // Only the first settled emission matters, so later emissions from the addon flow are not
    // collected.
    val metaFlow = metaRepository.getMetaFromAllAddons(
        type = item.apiType,
        id = item.id
    )
    // first suspends until a Success or Error arrives; if the flow completes without one, it
    // throws NoSuchElementException.
    metaFlow
        .first { isSettledMetaResult(it) }
}
