/*
 * Captures fourteen settings values, including seven no-argument actions and a view model. As a
 * two-argument function, it forwards them with a Composer and an Int to one of two composable
 * functions chosen by classId. Both targets receive the same sixteen arguments in the same order,
 * so classId alone decides which one runs.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

// Composable content with the captured settings arguments, picked by classId.
class SettingsScreenSyntheticLambda60(
    private val items: List<*>,
    private val selected: Boolean,
    private val title: String,
    private val enabled: Boolean,
    private val model: ExperienceModeSettingsViewModel,
    private val onAction1: Function0<Object>,
    private val onAction2: Function0<Object>,
    private val onAction3: Function0<Object>,
    private val onAction4: Function0<Object>,
    private val onAction5: Function0<Object>,
    private val onAction6: Function0<Object>,
    private val onAction7: Function0<Object>,
    private val count: Int,
    private val index: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        // Both casts run before the branch, so a non-Composer first argument, or a null or non-Int
        // second one, throws whatever classId is.
        val composer = obj1 as Composer
        val use = obj2 as Int
        return when (classId) {
            // Only id 0 reaches this target; ids such as 1, 2 or -1 all go to the else branch.
            0 -> lambda_8H94i2FzimRdgE3cmB5n2DF4yqo(
                items,
                selected,
                title,
                enabled,
                model,
                onAction1,
                onAction2,
                onAction3,
                onAction4,
                onAction5,
                onAction6,
                onAction7,
                count,
                index,
                composer,
                use,
            )
            else -> lambda_EYpCFW_zoSoqq6Dk19JGVtFXXAk(
                items,
                selected,
                title,
                enabled,
                model,
                onAction1,
                onAction2,
                onAction3,
                onAction4,
                onAction5,
                onAction6,
                onAction7,
                count,
                index,
                composer,
                use,
            )
        }
    }
}
