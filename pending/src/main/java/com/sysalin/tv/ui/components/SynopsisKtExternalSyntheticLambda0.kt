/*
 * Bundles the captured values of three separate callbacks into one two-argument function object,
 * and routes each call to a top-level function chosen by $r8$classId. The first constructor fills
 * the slots for the SynopsisKt composable body with id 0. The second fills them with seven state
 * holders for the two SubtitleSelectionOverlayKt callbacks and takes its id from the caller.
 * invoke casts the slots back to the types its branch expects and returns whatever the target
 * returns.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.ui.screens.player.SubtitleSelectionOverlayKt
import kotlinx.coroutines.CoroutineScope

// Shared two-argument lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda0` : (Any?, Any?) -> Any? {
    @JvmField val `$r8$classId`: Int
    /**
     * Typed as the Function supertype because id 0 keeps a Function0 here and the other ids keep a
     * Function1.
     */
    @JvmField val `f$0`: Function<*>
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: MutableState<*>
    /**
     * Passed on uncast by every branch.
     */
    @JvmField val `f$6`: MutableState<*>
    @JvmField val `f$7`: Any?

    constructor(function: Function0<*>, text: String, scrollState: ScrollState, coroutineScope: CoroutineScope, focusRequester: FocusRequester, intState: MutableIntState, state: MutableState<*>, otherText: String) {
        this.`$r8$classId` = 0
        this.`f$0` = function
        this.`f$1` = text
        this.`f$2` = scrollState
        this.`f$3` = coroutineScope
        this.`f$4` = focusRequester
        this.`f$5` = intState
        this.`f$6` = state
        this.`f$7` = otherText
    }

    /**
     * Slots are filled out of parameter order (firstState to f$6, secondState to f$1, thirdState
     * to f$7), and the branches read them back in parameter order. Pass a nonzero id, since branch
     * 0 casts f$1 to String.
     */
    constructor(function: Function1<*, *>, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>, sixthState: MutableState<*>, seventhState: MutableState<*>, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = function
        this.`f$6` = firstState
        this.`f$1` = secondState
        this.`f$7` = thirdState
        this.`f$2` = fourthState
        this.`f$3` = fifthState
        this.`f$4` = sixthState
        this.`f$5` = seventhState
    }

    /**
     * A mismatched argument type throws ClassCastException before any target runs. Ids other than
     * 0 and 1 all take the Subtitle branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val function = this.`f$0` as Function0<*>
                val text = this.`f$1` as String
                val scrollState = this.`f$2` as ScrollState
                val coroutineScope = this.`f$3` as CoroutineScope
                val focusRequester = this.`f$4` as FocusRequester
                val intState = this.`f$5` as MutableIntState
                val otherText = this.`f$7` as String
                val composer = first as Composer
                val changed = second as Int
                SynopsisKt.`$r8$lambda$AIeQScW5Uc_i9kClkgQP6TZn2m0`(function, text, scrollState, coroutineScope, focusRequester, intState, this.`f$6`, otherText, composer, changed)
            }
            1 -> {
                val function = this.`f$0` as Function1<*, *>
                val firstState = this.`f$1` as MutableState<*>
                val secondState = this.`f$7` as MutableState<*>
                val thirdState = this.`f$2` as MutableState<*>
                val fourthState = this.`f$3` as MutableState<*>
                val fifthState = this.`f$4` as MutableState<*>
                val text = first as String
                val index = second as Int
                // Worked example: built with (f, a, b, c, d, e, g, h), this passes f, a, b, c, d,
                // e, g, h, then the text and the index.
                SubtitleSelectionOverlayKt.`$r8$lambda$89K0GiCslhxyXksSIPC89vGtW08`(function, this.`f$6`, firstState, secondState, thirdState, fourthState, fifthState, this.`f$5`, text, index)
            }
            else -> {
                val function = this.`f$0` as Function1<*, *>
                val firstState = this.`f$1` as MutableState<*>
                val secondState = this.`f$7` as MutableState<*>
                val thirdState = this.`f$2` as MutableState<*>
                val fourthState = this.`f$3` as MutableState<*>
                val fifthState = this.`f$4` as MutableState<*>
                val text = first as String
                // Same slot reading as id 1; only the second argument differs.
                val subtitle = second as Subtitle
                SubtitleSelectionOverlayKt.`$r8$lambda$Sn_bp3_9kn4ec4LEK7uAA1WlCbU`(function, this.`f$6`, firstState, secondState, thirdState, fourthState, fifthState, this.`f$5`, text, subtitle)
            }
        }
    }
}
