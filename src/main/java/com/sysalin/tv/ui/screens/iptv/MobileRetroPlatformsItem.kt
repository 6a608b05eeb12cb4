/*
 * Draws one platform cell: the pair at index gives the id and name, counts gives an optional
 * count, and MobileConsoleCard gets a click handler remembered across recompositions.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable

// Grid cell content: one console card per (id, name) platform pair.
class MobileRetroPlatformsItem(
    internal val items: List<Pair<String, String>>,
    internal val counts: Map<String, Int>,
    internal val onPlatform: (String) -> Unit,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // A zero in the low bits means the caller did not know whether scope changed, so the
        // composer is asked: 4 means changed, 2 means same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Unless the masked flags equal 146 with bit 0 clear and the composer is skipping, the
        // cell is drawn; 146 includes the 2 and 16 that mark scope and index as unchanged.
        if ((dirty and 0x93) != 146 || (dirty and 1) != 0 || !composer.skipping) {
            val pair = items[index]
            composer.startReplaceGroup(1165353840)
            val id = pair.component1()
            val name = pair.component2()
            // The count is null when counts has no entry for the id.
            val count = counts[id]
            val invalid = composer.changed(onPlatform) or composer.changed(id)
            var onClick = composer.rememberedValue()
            // The handler is rebuilt only when onPlatform or id changed, or when nothing was
            // remembered yet.
            if (invalid || onClick === Composer.Empty) {
                onClick = RetroScreensKtMobileRetroPlatformsClick(onPlatform, id)
                composer.updateRememberedValue(onClick)
            }
            val card: @Composable () -> Unit = { MobileConsoleCard(id, name, count, onClick as () -> Unit) }
            (card as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
