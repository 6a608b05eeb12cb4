/*
 * Holds the captured arguments of two composable item bodies, streamItem and addonItem, in one
 * two-argument function object. The first constructor stores the values for a Stream item and sets
 * classId 0, and the second stores the values for an Addon item and sets classId 1. invoke
 * receives a Composer and an Int, casts the shared slots back to the callee's parameter types, and
 * forwards them in that callee's order. Because the slots are shared, a change to either callee's
 * parameters must be matched both in its constructor and in its invoke branch.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.ui.screens.addon.addonItem

// Mixed: classId picks which of two merged lambdas runs
class StreamScreenKtExternalSyntheticLambda54 : Function2<Any?, Any?, Any?> {
    val classId: Int
    /**
     * Holds the Stream when classId is 0 and the Modifier when classId is 1, so the slot is
     * untyped.
     */
    val captured0: Any?
    val captured10: Any?
    val captured11: Int
    val captured12: Int
    val captured13: Int
    val captured1: Boolean
    val captured2: Boolean
    /**
     * Holds the StreamBadgePlacement when classId is 0 and the Addon when classId is 1.
     */
    val captured3: Any?
    val captured4: Boolean
    val captured5: () -> Unit
    val captured6: FocusRequester
    val captured7: Function1<*, *>
    val captured8: () -> Unit
    val captured9: Boolean

    constructor(stream: Stream, first: Boolean, second: Boolean, streamBadgePlacement: StreamBadgePlacement, third: Boolean, action: () -> Unit, focusRequester: FocusRequester, callback: Function1<*, *>, secondAction: () -> Unit, fourth: Boolean, text: String, firstInt: Int, secondInt: Int, thirdInt: Int) {
        this.classId = 0
        this.captured0 = stream
        this.captured1 = first
        this.captured2 = second
        this.captured3 = streamBadgePlacement
        this.captured4 = third
        this.captured5 = action
        this.captured6 = focusRequester
        this.captured7 = callback
        this.captured8 = secondAction
        this.captured9 = fourth
        this.captured10 = text
        this.captured11 = firstInt
        this.captured12 = secondInt
        this.captured13 = thirdInt
    }

    /**
     * Arguments are not stored in parameter order: the addon goes to captured3, the third action
     * to captured10 and the third Boolean to captured4.
     */
    constructor(modifier: Modifier, addon: Addon, first: Boolean, second: Boolean, action: () -> Unit, secondAction: () -> Unit, thirdAction: () -> Unit, callback: Function1<*, *>, third: Boolean, fourth: Boolean, focusRequester: FocusRequester, firstInt: Int, secondInt: Int, thirdInt: Int) {
        this.classId = 1
        this.captured0 = modifier
        this.captured3 = addon
        this.captured1 = first
        this.captured2 = second
        this.captured5 = action
        this.captured8 = secondAction
        this.captured10 = thirdAction
        this.captured7 = callback
        this.captured4 = third
        this.captured9 = fourth
        this.captured6 = focusRequester
        this.captured11 = firstInt
        this.captured12 = secondInt
        this.captured13 = thirdInt
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return streamItem(this.captured0 as Stream, this.captured1, this.captured2, this.captured3 as StreamBadgePlacement, this.captured4, this.captured5, this.captured6, this.captured7, this.captured8, this.captured9, this.captured10 as String, this.captured11, this.captured12, this.captured13, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // captured10 is cast to a function here but to String in the other branch, so what
                // it holds must match classId.
                return addonItem(this.captured0 as Modifier, this.captured3 as Addon, this.captured1, this.captured2, this.captured5, this.captured8, this.captured10 as () -> Unit, this.captured7, this.captured4, this.captured9, this.captured6, this.captured11, this.captured12, this.captured13, composer, intValue)
            }
        }
    }
}
