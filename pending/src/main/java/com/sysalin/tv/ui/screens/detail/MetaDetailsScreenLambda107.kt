/*
 * Unpacks the column scope, composer and changed flags of a column content call and hands them to
 * detailsSectionContent.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class MetaDetailsScreenLambda107(@JvmField val enabled: Boolean, @JvmField val text: String, @JvmField val expandedState: MutableState<Any?>) : (Any?, Any?, Any?) -> Any? {
    public override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val scope = first as ColumnScope
        val composer = second as Composer
        val changed = third as Int
        // Captured text goes before enabled here, the reverse of the constructor order.
        return detailsSectionContent(text, enabled, expandedState, scope, composer, changed)
    }
}
