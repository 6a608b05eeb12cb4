/*
 * Packages the external-meta fetch for one preview as a suspend scope block, which runs only when
 * invoked.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

internal fun externalMetaDeferred(
    model: HomeViewModel,
    preview: MetaPreview
): suspend CoroutineScope.() -> ExternalMetaOutcome = { fetchExternalMetaOutcome(model, preview) }
