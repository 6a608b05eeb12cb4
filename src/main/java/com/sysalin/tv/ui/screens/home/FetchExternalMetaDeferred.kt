/*
 * Passes the model and item unchanged to fetchExternalMetaOutcome and returns its outcome.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

internal suspend fun fetchExternalMetaDeferred(model: HomeViewModel, item: MetaPreview): ExternalMetaOutcome {
    return fetchExternalMetaOutcome(model, item)
}
