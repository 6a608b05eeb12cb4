/*
 * Builds a suspend block that suspends until the all-addon meta lookup emits a non-loading result,
 * which it ignores.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Any emission other than Loading ends the wait, so error results stop it just as success does.
 */
internal fun focusMetaPrefetchAlt(
    model: HomeViewModel,
    item: MetaPreview
): suspend CoroutineScope.() -> Unit = {
    model.metaRepository.getMetaFromAllAddons(
        item.apiType,
        item.id
    ).first { it !is NetworkResult.Loading }
}
