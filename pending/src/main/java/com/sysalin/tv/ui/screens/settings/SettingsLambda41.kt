/*
 * Packs two composable call targets into one Function2 class; the constructor used fixes kind, and
 * invoke forwards the captured title, click callback, focus flags, changed and defaultMask with
 * the composer and flags.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

class SettingsLambda41 private constructor(
    private val kind: Int,
    private val title: String,
    private val onClick: () -> Unit,
    private val isFocused: Boolean,
    private val animateFocus: Boolean,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<Composer, Int, Any?> {

    constructor(
        title: String,
        onClick: () -> Unit,
        isFocused: Boolean,
        animateFocus: Boolean,
        changed: Int,
        defaultMask: Int,
    ) : this(0, title, onClick, isFocused, animateFocus, changed, defaultMask)

    /**
     * Same values in another order; Kotlin picks this overload when the two booleans come before
     * the lambda, and it sets kind 1.
     */
    constructor(
        title: String,
        isFocused: Boolean,
        animateFocus: Boolean,
        onClick: () -> Unit,
        changed: Int,
        defaultMask: Int,
    ) : this(1, title, onClick, isFocused, animateFocus, changed, defaultMask)

    override fun invoke(composer: Composer, flags: Int): Any? {
        // Every kind other than 0 goes to the collection package's function.
        return when (kind) {
            0 -> lambda41Case0(title, onClick, isFocused, animateFocus, changed, defaultMask, composer, flags)
            else -> com.sysalin.tv.ui.screens.collection.lambda41Case1(
                title, onClick, isFocused, animateFocus, changed, defaultMask, composer, flags
            )
        }
    }
}
