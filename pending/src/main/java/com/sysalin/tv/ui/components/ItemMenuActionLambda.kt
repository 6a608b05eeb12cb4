/*
 * Runs one of six menu actions for a continue watching item and returns that action's result. It
 * hands the callback, the item and the menu's boolean state to the function picked by variant.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/** Menu action for an item; [variant] 0-2 target the row layout, 3-5 the grid layout. */
class ItemMenuActionLambda(
    val callback: (ContinueWatchingItem) -> Unit,
    val item: ContinueWatchingItem,
    val menuState: MutableState<Boolean>,
    val variant: Int,
) : () -> Any? {

    /**
     * variant is public and unchecked, so only the caller keeps it in range.
     */
    override fun invoke(): Any? {
        // Values 0 to 4 map one to one. Every other value, including negatives and anything above
        // 5, falls through to gridMenuThirdAction.
        when (variant) {
            0 -> {
                val item = this.item
                val state = menuState
                return rowMenuFirstAction(callback, item, state)
            }
            1 -> {
                val item = this.item
                val state = menuState
                return rowMenuSecondAction(callback, item, state)
            }
            2 -> {
                val item = this.item
                val state = menuState
                return rowMenuThirdAction(callback, item, state)
            }
            3 -> {
                val item = this.item
                val state = menuState
                return gridMenuFirstAction(callback, item, state)
            }
            4 -> {
                val item = this.item
                val state = menuState
                return gridMenuSecondAction(callback, item, state)
            }
            else -> {
                val item = this.item
                val state = menuState
                return gridMenuThirdAction(callback, item, state)
            }
        }
    }
}
