/*
 * Renders one of three composables from a single untyped value chosen by classId. For ids 0 and 1
 * the value is read as a String, and for any other id it is read as a MutableState.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class TmdbPickerLambda51(
    private val value: Any,
    private val classId: Int,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changed: Int): Any? {
        return when (classId) {
            0 -> tmdbChipLabel(value as String, composer, changed)
            1 -> collectionManagementLabel(value as String, composer, changed)
            else -> collectionManagementDialogContent(value as MutableState<*>, composer, changed)
        }
    }

}
