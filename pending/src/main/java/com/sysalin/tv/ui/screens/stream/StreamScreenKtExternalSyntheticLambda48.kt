/*
 * Packs the captured values of two different composable item bodies into one three-argument
 * function object, so a single instance can stand in for either content lambda. Each constructor
 * stores its captures in the shared captured slots in its own layout and fixes classId, and invoke
 * unpacks those slots with casts and forwards them, together with the three call arguments, to
 * streamSectionItem or spotifyItem.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.spotify.spotifyItem
import kotlinx.coroutines.CoroutineScope

// Mixed: classId picks which of two merged lambdas runs
class StreamScreenKtExternalSyntheticLambda48 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set to 0 for the streamSectionItem layout and 1 for spotifyItem; invoke uses else, so any
     * value other than 0 also reaches spotifyItem.
     */
    val classId: Int
    val captured0: Any?
    val captured1: Any?
    val captured2: String
    val captured3: () -> Unit
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured7: MutableState<*>
    val captured8: MutableState<*>

    constructor(list: List<*>, secondList: List<*>, text: String, action: () -> Unit, callback: Function1<*, *>, thirdList: List<*>, fourthList: List<*>, state: MutableState<*>, secondState: MutableState<*>) {
        this.classId = 0
        this.captured0 = list
        this.captured1 = secondList
        this.captured2 = text
        this.captured3 = action
        this.captured4 = callback
        this.captured5 = thirdList
        this.captured6 = fourthList
        this.captured7 = state
        this.captured8 = secondState
    }

    /**
     * The slots take a different meaning here: captured0 and captured1 hold the second action and
     * the scope, and captured4 holds the third state, so invoke must read them back with exactly
     * this mapping.
     */
    constructor(text: String, action: () -> Unit, secondAction: () -> Unit, scope: CoroutineScope, thirdAction: () -> Unit, fourthAction: () -> Unit, state: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>) {
        this.classId = 1
        this.captured0 = secondAction
        this.captured1 = scope
        this.captured2 = text
        this.captured3 = action
        this.captured4 = thirdState
        this.captured5 = thirdAction
        this.captured6 = fourthAction
        this.captured7 = state
        this.captured8 = secondState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.classId) {
            // A slot whose contents don't match the branch chosen by classId fails on its cast
            // with ClassCastException, and so do call arguments of the wrong types.
            0 -> return streamSectionItem(this.captured0 as List<*>, this.captured1 as List<*>, this.captured2, this.captured3, this.captured4 as Function1<*, *>, this.captured5 as List<*>, this.captured6 as List<*>, this.captured7, this.captured8, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            else -> return spotifyItem(this.captured2, this.captured3, this.captured0 as () -> Unit, this.captured1 as CoroutineScope, this.captured5 as () -> Unit, this.captured6 as () -> Unit, this.captured7, this.captured8, this.captured4 as MutableState<*>, p1 as LazyItemScope, p2 as Composer, p3 as Int)
        }
    }
}
