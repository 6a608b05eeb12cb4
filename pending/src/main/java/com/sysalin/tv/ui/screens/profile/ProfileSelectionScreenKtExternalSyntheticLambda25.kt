/*
 * Captures twenty-two values from the profile screen and passes them all to a single screen
 * function each time it is called. It is called with an AnimatedContentScope, the current
 * ProfilePinOverlayState, a Composer and an Int. Nothing is branched on. The stored values go out
 * in field order f$0 to f$21, then the four call arguments, so the callee's parameter list must
 * match that order exactly.
 */
package com.sysalin.tv.ui.screens.profile

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Animated content of the profile screen, rendered for each PIN overlay state.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda25` : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * f$0 to f$2 are nullable and are passed through unchanged, so the callee must accept null.
     */
    @JvmField
    val `f$0`: String?
    @JvmField
    val `f$1`: String?
    @JvmField
    val `f$2`: String?
    @JvmField
    val `f$3`: Boolean
    @JvmField
    val `f$4`: ProfileSelectionViewModel
    /**
     * The map is stored without type arguments and is not read here, only forwarded.
     */
    @JvmField
    val `f$5`: Map<*, *>
    /**
     * This is a nullable Int, so null reaches the callee as it is.
     */
    @JvmField
    val `f$6`: Int?
    @JvmField
    val `f$7`: Function1<*, *>
    /**
     * The constructor takes a MutableState here and in f$11 to f$13 and f$19, but these fields are
     * declared as read-only State. Code holding this object only sees the read-only view through
     * them.
     */
    @JvmField
    val `f$8`: State<*>
    @JvmField
    val `f$9`: Function1<*, *>
    /**
     * The Context is held for as long as this object is referenced.
     */
    @JvmField
    val `f$10`: Context
    @JvmField
    val `f$11`: State<*>
    @JvmField
    val `f$12`: State<*>
    @JvmField
    val `f$13`: State<*>
    @JvmField
    val `f$14`: MutableState<*>
    @JvmField
    val `f$15`: MutableState<*>
    @JvmField
    val `f$16`: MutableState<*>
    @JvmField
    val `f$17`: MutableState<*>
    @JvmField
    val `f$18`: MutableState<*>
    @JvmField
    val `f$19`: State<*>
    @JvmField
    val `f$20`: MutableState<*>
    @JvmField
    val `f$21`: MutableState<*>

    /**
     * Every parameter is copied one-to-one into the field with the same position, from text as f$0
     * to state11 as f$21.
     */
    constructor(
        text: String?, text1: String?, text2: String?, flag: Boolean,
        model: ProfileSelectionViewModel, map: Map<*, *>, number: Int?, function: Function1<*, *>, state: MutableState<*>,
        function1: Function1<*, *>, context: Context, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>,
        state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>, state7: MutableState<*>, state8: MutableState<*>,
        state9: MutableState<*>, state10: MutableState<*>, state11: MutableState<*>
    ) {
        `f$0` = text
        `f$1` = text1
        `f$2` = text2
        `f$3` = flag
        `f$4` = model
        `f$5` = map
        `f$6` = number
        `f$7` = function
        `f$8` = state
        `f$9` = function1
        `f$10` = context
        `f$11` = state1
        `f$12` = state2
        `f$13` = state3
        `f$14` = state4
        `f$15` = state5
        `f$16` = state6
        `f$17` = state7
        `f$18` = state8
        `f$19` = state9
        `f$20` = state10
        `f$21` = state11
    }

    /**
     * The casts fix the expected argument types. Anything else throws ClassCastException before
     * the callee runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as AnimatedContentScope
        val state = p2 as ProfilePinOverlayState
        val composer = p3 as Composer
        val intValue = p4 as Int
        // The callee's result is returned unchanged.
        return ProfileSelectionScreenKt.`$r8$lambda$_KbDBK5_IappBn_vvIgvgMdDRrA`(
            `f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`,
            `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`,
            scope, state, composer, intValue
        )
    }
}
