/*
 * Adapts three one-argument bodies to a single Function1 object, and each constructor fixes the
 * classId and the order in which its arguments land in the shared fields. Ids 0 and 2 forward a
 * LazyListScope to list-building functions, passing count as an index. Id 1 is a placement block
 * that lays out rows of buttons end-aligned inside totalWidth. For id 1, count holds that width,
 * not an index.
 */
package com.vellenix.plus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ButtonsMainAxisSpacing
import androidx.compose.material3.DialogMinWidth
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

import com.sysalin.tv.ui.screens.player.timingOptionItems

// Single-argument callback; classId selects which lambda body runs.
class YoutubeMobilePlayerActivityExternalSyntheticLambda17 private constructor(
    @JvmField val classId: Int,
    @JvmField val items: List<*>,
    @JvmField val second: Any?,
    @JvmField val count: Int,
    @JvmField val third: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the id 1 row-placement body: rows is a list of Placeable rows, totalWidth is stored
     * in count, and rowOffsets holds one y position per row.
     */
    constructor(rows: ArrayList<*>, scope: MeasureScope, totalWidth: Int, rowOffsets: ArrayList<*>) :
        this(1, rows, scope, totalWidth, rowOffsets) {
        // Read only for its side effect of loading the dialog constants.
        DialogMinWidth
    }

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val activity = second as YoutubeMobilePlayerActivity
                val state = third as MutableState<*>
                val index = count
                val scope = p1 as LazyListScope
                return YoutubeMobilePlayerActivity.optionListItems(items, activity, state, index, scope)
            }
            1 -> {
                // Places each row of buttons end-aligned at its vertical offset.
                val rows = items as ArrayList<*>
                val scope = second as MeasureScope
                // The spacing is added after every button except the last, so the gaps sit between
                // buttons and the last one stays flush with the end.
                val spacing = ButtonsMainAxisSpacing
                val rowOffsets = third as ArrayList<*>
                val placementScope = p1 as Placeable.PlacementScope
                val rowCount = rows.size
                for (i in 0 until rowCount) {
                    val row = rows[i] as List<*>
                    val rowSize = row.size
                    val sizes = IntArray(rowSize)
                    for (j in 0 until rowSize) {
                        // Example: widths 40, 50, 60 with spacing rounding to 8 px give sizes 48,
                        // 58, 60.
                        sizes[j] = (row[j] as Placeable).width +
                            (if (j < row.lastIndex) scope.roundToPx(spacing) else 0)
                    }
                    val arrangement = Arrangement.End
                    val positions = IntArray(rowSize)
                    val layoutDirection = scope.layoutDirection
                    // Arrangement.End fills positions so the row ends at count; with count 300 in
                    // left-to-right layout, the sizes 48, 58, 60 (sum 166) start at 134, giving
                    // 134, 182, 240.
                    with(arrangement) { scope.arrange(count, sizes, layoutDirection, positions) }
                    val placeableCount = row.size
                    for (j in 0 until placeableCount) {
                        with(placementScope) {
                            (row[j] as Placeable).place(positions[j], (rowOffsets[i] as Number).toInt())
                        }
                    }
                }
                return Unit
            }
            else -> {
                val requester = second as FocusRequester
                val function = third as Function1<*, *>
                val scope = p1 as LazyListScope
                return timingOptionItems(items, count, requester, function, scope)
            }
        }
    }

    /**
     * Builds the id 2 body; requester goes to second and the function to third, and both are cast
     * back in that order.
     */
    constructor(list: List<*>, index: Int, requester: FocusRequester, function: Function1<*, *>) :
        this(2, list, requester, index, function)

    /**
     * Builds the id 0 body; note activity goes to second and state to third, the reverse of the
     * parameter order.
     */
    constructor(list: List<*>, activity: YoutubeMobilePlayerActivity, state: MutableState<*>, index: Int) :
        this(0, list, activity, index, state)
}
