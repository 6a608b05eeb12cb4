/*
 * Holds six captured values as a two-argument function that is called with a Composer and an Int.
 * lambdaId chooses which of two functions receives the captures followed by those two arguments,
 * and both casts throw if the arguments have other types.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.screens.collection.CollectionEditorGenreEmojiPickersKt

class LayoutCardSettingsSyntheticLambda27(
    val text: String,
    val flag: Boolean,
    val action: Function0<*>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    // Selects which target this instance forwards to
    val lambdaId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                // Captures go out as text, modifier, flag, action, which is not the constructor
                // order.
                return LayoutCardSettingsKt.`$r8$lambda$4HvAZg1NkrlSwAUsmr9NT04gt28`(text, modifier, flag, action, changed, defaults, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return CollectionEditorGenreEmojiPickersKt.`$r8$lambda$RhjdEDRbWj6dplA3R2yxxylnsLs`(text, modifier, flag, action, changed, defaults, composer, intValue)
            }
        }
    }
}
