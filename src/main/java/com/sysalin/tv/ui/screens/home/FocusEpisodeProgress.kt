/*
 * Builds a suspend block that waits for one snapshot of episode progress and then discards it.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The lookup key is the id up to its first colon, and an id with no colon is passed whole.
 */
private fun focusEpisodeProgress(
    model: HomeViewModel,
    item: MetaPreview
): suspend CoroutineScope.() -> Unit = {
    model.watchProgressRepository
        .getAllEpisodeProgress(item.id.substringBefore(":"))
        .first()
}
