/*
 * Packs six captured values and an Int variant into one (Any?) -> Any? function, and on invoke
 * casts them back and forwards them, with the single argument, to one of three top-level
 * functions. Variant 0 passes a LazyListScope to subtitleListItems, variant 1 passes a tap Offset
 * to handlePhonePlayerTouchTap, and any other value passes a String to onFocusKeyChanged. The
 * fields have no fixed meaning of their own. Each variant reads them in its own order, so the
 * constructor used must match the variant.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** Shared one-argument callback holding six captured values; [variant] selects the target. */
class SubtitleSelectionOverlayKtCapturedCallback : (Any?) -> Any? {
    val variant: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val sixth: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: Any?,
        second: State<*>,
        third: State<*>,
        sixth: MutableState<*>,
        fourth: MutableState<*>,
        fifth: State<*>,
        variant: Int
    ) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.sixth = sixth
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Always builds variant 0. The selected key goes into second and onFocused into sixth, and
     * variant 0 reads sixth last among the captured values.
     */
    constructor(
        items: List<*>,
        selectedKey: String,
        onSelected: Function1<*, *>,
        focusRequesters: Map<*, *>,
        onMoveLeft: Function0<*>,
        onFocused: Function1<*, *>
    ) {
        this.variant = 0
        this.first = items
        this.second = selectedKey
        this.third = onSelected
        this.fourth = focusRequesters
        this.fifth = onMoveLeft
        this.sixth = onFocused
    }

    override fun invoke(argument: Any?): Any? {
        // Variants 1 and 2 pass sixth before fourth, matching the first constructor's parameter
        // order. Each cast is checked only here, so a field of the wrong type throws
        // ClassCastException on invoke, not at construction.
        return when (this.variant) {
            0 -> subtitleListItems(
                first as List<*>, second as String, third as Function1<*, *>, fourth as Map<*, *>,
                fifth as Function0<*>, sixth as Function1<*, *>, argument as LazyListScope
            )
            1 -> handlePhonePlayerTouchTap(
                first as PointerInputScope, second as State<*>, third as State<*>, sixth as MutableIntState,
                fourth as MutableIntState, fifth as State<*>, argument as Offset
            )
            else -> onFocusKeyChanged(
                first as MutableState<*>, second as MutableState<*>, third as MutableState<*>,
                sixth as MutableState<*>, fourth as MutableState<*>, fifth as MutableState<*>, argument as String
            )
        }
    }
}
