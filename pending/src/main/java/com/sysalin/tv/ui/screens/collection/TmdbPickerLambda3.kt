/*
 * Supplies a lazy list item body that renders tmdbSourceEditorItem when classId is 0 and
 * tmdbSourceActionsItem otherwise. It carries the same captured values as TmdbPickerLambda2, plus
 * a second action, onAction2.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class TmdbPickerLambda3(
    private val state: CollectionEditorUiState,
    private val callback1: (String) -> Unit,
    private val callback2: (String) -> Unit,
    private val callback3: (String) -> Unit,
    private val callback4: (String) -> Unit,
    private val callback5: (String) -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val flag: Boolean,
    private val classId: Int,
) : (LazyItemScope, Composer, Int) -> Any? {

    /**
     * Captured values go first, in declaration order, then the scope, composer and changed value
     * supplied by the list.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Any? {
        return when (classId) {
            0 -> tmdbSourceEditorItem(state, callback1, callback2, callback3, callback4, callback5, onAction1, onAction2, flag, scope, composer, changed)
            else -> tmdbSourceActionsItem(state, callback1, callback2, callback3, callback4, callback5, onAction1, onAction2, flag, scope, composer, changed)
        }
    }

}
