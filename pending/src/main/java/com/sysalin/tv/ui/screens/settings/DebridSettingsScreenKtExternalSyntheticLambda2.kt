/*
 * Captures a title, an option list, a select handler, a dismiss handler and change flags. On each
 * Function2 call it passes them, with the Composer and changed Int, to debridLambda13 or
 * debridLambda14. Only the public constructor that was used decides which one runs.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

public final class DebridSettingsScreenKtExternalSyntheticLambda2 private constructor(
    val classId: Int,
    val title: String,
    val options: List<*>,
    val onSelect: Function1<*, *>,
    val onDismiss: Function0<*>,
    val changedFlags: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Title-first argument order sets classId 0.
     */
    constructor(
        title: String,
        options: List<*>,
        onSelect: Function1<*, *>,
        onDismiss: Function0<*>,
        changedFlags: Int
    ) : this(0, title, options, onSelect, onDismiss, changedFlags)

    /**
     * Options-first order sets classId 1 and otherwise takes the same parameter types, so swapping
     * the first two arguments changes the target function. Both constructors store title and
     * options in the same fields.
     */
    constructor(
        options: List<*>,
        title: String,
        onSelect: Function1<*, *>,
        onDismiss: Function0<*>,
        changedFlags: Int
    ) : this(1, title, options, onSelect, onDismiss, changedFlags)

    override fun invoke(composer: Any?, changed: Any?): Any? =
        when (classId) {
            0 -> debridLambda13(
                this.title,
                this.options,
                this.onSelect,
                this.onDismiss,
                this.changedFlags,
                composer as Composer,
                changed as Int
            )
            else -> debridLambda14(
                this.title,
                this.options,
                this.onSelect,
                this.onDismiss,
                this.changedFlags,
                composer as Composer,
                changed as Int
            )
        }
}
