/*
 * Fetches the cache through a Hilt entry point on the application context, empties it, then raises
 * the cleared flag.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import dagger.hilt.android.EntryPointAccessors

/**
 * Clears the continue-watching enrichment cache and marks it as cleared.
 */
internal suspend fun clearCwEnrichmentCache(
    context: Context,
    cleared: MutableState<Boolean>,
) {
    val entryPoint = EntryPointAccessors.fromApplication(
        context.applicationContext, ClearCwCacheEntryPoint::class.java
    )
    entryPoint.cwEnrichmentCache().clearAll()
    // Runs only if clearAll returns without throwing.
    setClearedFlag(cleared, true)
}
