/*
 * Suspend wrapper whose invoke calls onLoadMore once each time it runs.
 */
package com.sysalin.tv.ui.screens.spotify

import kotlinx.coroutines.CoroutineScope

internal class SpotifySearchLoadMore(
    private val onLoadMore: () -> Unit,
) {
    suspend fun invoke(scope: CoroutineScope) {
        onLoadMore()
    }
}
