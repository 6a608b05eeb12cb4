/*
 * Supplies a lazy list item body that renders tmdbSourceFormItem when classId is 0 and
 * tmdbSourceOptionsItem for any other classId. It passes along the captured state, five string
 * callbacks, one action and flag.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class TmdbPickerLambda2(
    private val state: CollectionEditorUiState,
    private val callback1: (String) -> Unit,
    private val callback2: (String) -> Unit,
    private val callback3: (String) -> Unit,
    private val callback4: (String) -> Unit,
    private val callback5: (String) -> Unit,
    private val onAction: () -> Unit,
    private val flag: Boolean,
    private val classId: Int,
) : (LazyItemScope, Composer, Int) -> Any? {

    /**
     * The LazyItemScope, composer and changed value supplied by the list come after the captured
     * values.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Any? {
        return when (classId) {
            0 -> tmdbSourceFormItem(state, callback1, callback2, callback3, callback4, callback5, onAction, flag, scope, composer, changed)
            else -> tmdbSourceOptionsItem(state, callback1, callback2, callback3, callback4, callback5, onAction, flag, scope, composer, changed)
        }
    }

}
