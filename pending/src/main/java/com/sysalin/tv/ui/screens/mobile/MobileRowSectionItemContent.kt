/*
 * Draws the poster card for one lazy-row position, skips work when scope and index are unchanged,
 * and remembers the card's click callback.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Item content of the row's lazy list: one poster card per item.
 */
class MobileRowSectionItemContent(
    private val items: List<MetaPreview>,
    private val onClick: (MetaPreview) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // When the caller left the scope bits 0x6 empty, the composer decides: 0x4 means changed
        // and 0x2 means same; 0x30 works the same way for index.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // Example: scope same and index changed gives 0x22, which is not 0x92 under mask 0x93, so
        // the card draws.
        if (composer.shouldExecute(changed and 0x93 != 0x92, changed and 0x1)) {
            val item = items[index]
            composer.startReplaceGroup(1157924442)
            val invalid = composer.changed(onClick) or composer.changed(item)
            var onItemClick = composer.rememberedValue()
            // Rebuilt only when onClick or the item changed, or when nothing is stored yet.
            if (invalid || onItemClick === Composer.Empty) {
                onItemClick = MobileRowSectionItemClick(onClick, item)
                composer.updateRememberedValue(onItemClick)
            }
            MobilePosterCard(item, null, false, onItemClick as () -> Unit, composer, 0, 0x6)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
