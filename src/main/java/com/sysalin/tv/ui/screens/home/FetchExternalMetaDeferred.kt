package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Only forwards to fetchExternalMetaOutcome with the same arguments, adding no handling of its
 * own.
 */
private suspend fun fetchExternalMetaDeferred(model: HomeViewModel, item: MetaPreview): ExternalMetaOutcome {
    return fetchExternalMetaOutcome(model, item)
}
