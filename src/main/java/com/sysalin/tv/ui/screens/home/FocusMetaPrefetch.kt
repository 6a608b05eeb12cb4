/*
 * Builds a suspend block that waits for the first non-loading meta result from all addons, then
 * discards it.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * first throws NoSuchElementException if the flow completes having emitted only Loading values.
 */
internal fun focusMetaPrefetch(
    model: HomeViewModel,
    item: MetaPreview
): suspend CoroutineScope.() -> Unit = {
    model.metaRepository.getMetaFromAllAddons(
        item.apiType,
        item.id
    ).first { it !is NetworkResult.Loading }
}
