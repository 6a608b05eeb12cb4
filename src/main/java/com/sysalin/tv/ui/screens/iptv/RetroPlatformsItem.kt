/*
 * Composes one platform card of the grid for the platform at a given index. It uses the same
 * flag-filling and skip check as the ROMs cell. Inside a replace group it reads the ROM count for
 * the platform's id, remembers a RetroPlatformClick, and hands id, title, count and click to
 * ConsoleCard.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.sysalin.tv.core.iptv.RetroPlatform
import kotlin.Unit

internal class RetroPlatformsItem(
    private val items: List<RetroPlatform>,
    private val onPlatform: (String) -> Unit,
    private val countsDelegate: MutableState<Map<String, Int>>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedBits: Int
    ) {
        var bits = changedBits
        if ((changedBits and 6) == 0) {
            bits = bits or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changedBits and 0x30) == 0) {
            bits = bits or (if (composer.changed(index)) 32 else 16)
        }
        if ((bits and 0x93) == 146 && (bits and 1) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val platform = items[index]
        composer.startReplaceGroup(118290491)
        val id = platform.id
        val title = platform.title
        // Reading countsDelegate.value during composition ties this cell to that state; a platform
        // with no entry passes null as the count.
        val romCount = countsDelegate.value[platform.id]
        // The click is rebuilt only when onPlatform or the platform changes, or on first
        // composition.
        val changed = composer.changed(onPlatform) or composer.changed(platform)
        var onClick = composer.rememberedValue()
        if (changed || onClick === Composer.Empty) {
            onClick = RetroPlatformClick(onPlatform, platform)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        val card: @Composable () -> Unit = { ConsoleCard(id, title, romCount, Modifier.Companion, click) }
        @Suppress("UNCHECKED_CAST") (card as (Composer, Int) -> Unit)(composer, 0)
        composer.endReplaceGroup()
    }
}
