/*
 * Marks the hero as last focused under the fixed key "hero" and clears activeCwRowKey; the preview
 * argument is not used.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

internal class HeroItemFocus(
    private val lastFocusedGridItemKey: MutableState<String?>,
    private val activeCwRowKey: MutableState<String?>
) {
    operator fun invoke(it: MetaPreview) {
            lastFocusedGridItemKey.value = "hero"
            activeCwRowKey.value = null
        }
    }
