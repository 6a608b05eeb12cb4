/*
 * Stores a string, two actions and a changed value. When invoked with a Composer and an Int, it
 * forwards them in the same order to recomposeActionButtons or to recomposePickerMessage.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.collection.CollectionEditorTmdbPickerKt

class PluginScreenLambda43 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val text: String
    val action: Function0<Unit>
    val action2: Function0<Unit>
    val changed: Int

    /**
     * Sets classId to 0, which selects recomposeActionButtons.
     */
    constructor(text: String, function: Function0<Unit>, function1: Function0<Unit>, changed: Int) {
        this.classId = 0
        this.text = text
        this.action = function
        this.action2 = function1
        this.changed = changed
    }

    /**
     * Takes the string last but stores the same fields; choosing this constructor is the only way
     * to set classId to 1 and so select recomposePickerMessage.
     */
    constructor(function: Function0<Unit>, function1: Function0<Unit>, text: String, changed: Int) {
        this.classId = 1
        this.action = function
        this.action2 = function1
        this.text = text
        this.changed = changed
    }

    /**
     * Both targets receive text, action, action2 and changed first, then the cast Composer and
     * Int.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.recomposeActionButtons(
            text,
            action,
            action2,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        else -> CollectionEditorTmdbPickerKt.recomposePickerMessage(
            text,
            action,
            action2,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
