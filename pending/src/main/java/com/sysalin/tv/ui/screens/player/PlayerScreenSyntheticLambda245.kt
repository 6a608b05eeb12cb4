/*
 * Holds the arguments for one of two scoped content functions and calls it when invoked with a
 * scope, a Composer and an Int. Variant 0 calls playerControlsOverlayContent inside an
 * AnimatedVisibilityScope, and variant 1 calls debridProviderSettingsContent inside a ColumnScope.
 * Each constructor spreads thirteen captures over the slots, and invoke casts them back and
 * appends its own three arguments.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.painter.Painter
import com.sysalin.tv.core.debrid.DebridProvider
import com.sysalin.tv.ui.screens.settings.debridProviderSettingsContent

/**
 * Scoped content callback shared by two composables; [variant] selects the target and
 * how the captured values map onto its parameters.
 */
class PlayerScreenSyntheticLambda245 : Function3<Any?, Any?, Any?, Any?> {
    val variant: Int
    /**
     * first, third, eleventh and thirteenth are typed because both constructors put a Function0, a
     * Function0, a Boolean and a MutableState there; the other slots are cast per branch.
     */
    val first: Function0<*>
    val second: Any?
    val third: Function0<*>
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?
    val ninth: Any?
    val tenth: Any?
    val eleventh: Boolean
    val twelfth: Any?
    val thirteenth: MutableState<*>

    /**
     * Fills the slots in argument order, so slot n holds the nth argument.
     */
    constructor(function0: Function0<*>, focusRequester: FocusRequester, secondFunction0: Function0<*>, thirdFunction0: Function0<*>, painter: Painter, fourthFunction0: Function0<*>, fifthFunction0: Function0<*>, sixthFunction0: Function0<*>, secondFocusRequester: FocusRequester, playerUiState: PlayerUiState, enabled: Boolean, seventhFunction0: Function0<*>, mutableState: MutableState<*>) {
        this.variant = 0
        this.first = function0
        this.second = focusRequester
        this.third = secondFunction0
        this.fourth = thirdFunction0
        this.fifth = painter
        this.sixth = fourthFunction0
        this.seventh = fifthFunction0
        this.eighth = sixthFunction0
        this.ninth = secondFocusRequester
        this.tenth = playerUiState
        this.eleventh = enabled
        this.twelfth = seventhFunction0
        this.thirteenth = mutableState
    }

    /**
     * Scatters its arguments out of order; for example, thirdText goes to second and function0
     * goes to first. Branch 1 reads eleventh, fourth, thirteenth, sixth and so on, which restores
     * exactly this argument order for debridProviderSettingsContent.
     */
    constructor(enabled: Boolean, debridProvider: DebridProvider, mutableState: MutableState<*>, text: String, secondMutableState: MutableState<*>, thirdMutableState: MutableState<*>, secondText: String, thirdText: String, fourthText: String, fourthMutableState: MutableState<*>, function0: Function0<*>, secondFunction0: Function0<*>, fifthMutableState: MutableState<*>) {
        this.variant = 1
        this.eleventh = enabled
        this.fourth = debridProvider
        this.thirteenth = mutableState
        this.sixth = text
        this.seventh = secondMutableState
        this.eighth = thirdMutableState
        this.twelfth = secondText
        this.second = thirdText
        this.ninth = fourthText
        this.fifth = fourthMutableState
        this.first = function0
        this.third = secondFunction0
        this.tenth = fifthMutableState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                // p1 must be an AnimatedVisibilityScope here but a ColumnScope in branch 1, so the
                // caller must supply the scope that matches the variant.
                val animatedVisibilityScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Passes the slots in slot order, which matches the constructor's argument order,
                // with the scope, composer and Int last.
                return playerControlsOverlayContent(first, second as FocusRequester, third, fourth as Function0<*>, fifth as Painter, sixth as Function0<*>, seventh as Function0<*>, eighth as Function0<*>, ninth as FocusRequester, tenth as PlayerUiState, eleventh, twelfth as Function0<*>, thirteenth, animatedVisibilityScope, composer, intValue)
            }
            else -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                return debridProviderSettingsContent(eleventh, fourth as DebridProvider, thirteenth, sixth as String, seventh as MutableState<*>, eighth as MutableState<*>, twelfth as String, second as String, ninth as String, fifth as MutableState<*>, first, third, tenth as MutableState<*>, columnScope, composer, intValue)
            }
        }
    }
}
