/*
 * Wraps the custom theme editor's captured state, colors, callbacks and dark flag in a function
 * object that takes a Composer and an Int, so the editor body can be called later.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CustomThemeColors

class CustomThemeEditorLambda0(
    private val state: MutableState<*>,
    private val colors: CustomThemeColors,
    private val onDismiss: ()->Any?,
    private val onSave: (Any?)->Any?,
    private val isDark: Boolean,
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changed: Int): Any? {
        // The constructor's order is not kept: onDismiss comes first, then state, colors, onSave
        // and isDark, with composer and changed passed through unchanged.
        return customThemeEditorContent(onDismiss, state, colors, onSave, isDark, composer, changed)
    }
}
