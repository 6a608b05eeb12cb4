/*
 * Converts each preferences snapshot into a LibassRenderType for the wrapped collector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LibassRenderTypeCollector(
    private val collector: FlowCollector<LibassRenderType>,
    private val store: PlayerSettingsDataStore,
) : FlowCollector<Preferences> {
    /**
     * The stored name is parsed with valueOf inside runCatching, so a missing key and a name
     * matching no constant both yield OVERLAY_OPEN_GL.
     */
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[store.libassRenderTypeKey]
                ?.let { enumValue -> runCatching { LibassRenderType.valueOf(enumValue) }.getOrNull() }
                ?: LibassRenderType.OVERLAY_OPEN_GL
        )
    }
}
