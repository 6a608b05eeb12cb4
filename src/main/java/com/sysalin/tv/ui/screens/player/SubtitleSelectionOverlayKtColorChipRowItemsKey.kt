/*
 * Key function that returns null for every item, whatever the item is.
 */
package com.sysalin.tv.ui.screens.player

object SubtitleSelectionOverlayKtColorChipRowItemsKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
