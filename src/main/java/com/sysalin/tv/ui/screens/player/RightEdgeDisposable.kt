/*
 * Removes one key from a caller-owned map when the Compose effect that holds this result is
 * disposed.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult

class RightEdgeDisposable : DisposableEffectResult {
    private val rights: MutableMap<String, *>
    private val key: String

    constructor(rights: MutableMap<String, *>, key: String) {
        this.rights = rights
        this.key = key
    }

    override fun dispose() {
        // Only this key goes; other entries stay in the map.
        rights.remove(key)
    }
}
