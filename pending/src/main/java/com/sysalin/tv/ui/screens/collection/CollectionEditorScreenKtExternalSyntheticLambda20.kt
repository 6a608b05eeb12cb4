/*
 * Holds a CollectionEditorViewModel and a State as a three-argument callback. invoke forwards
 * both, followed by the call arguments cast to LazyItemScope, Composer and Int, to one of five
 * CollectionItemsSectionContent functions chosen by lambdaId.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class CollectionEditorScreenKtExternalSyntheticLambda20(viewModel: CollectionEditorViewModel, state: State<*>, lambdaId: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    /**
     * The view model and State are fixed at construction and reused on every invoke.
     */
    @JvmField val viewModel: CollectionEditorViewModel = viewModel
    @JvmField val state: State<*> = state

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Every branch takes the same argument list, so the ids differ only in the target. Ids 0
        // to 3 match exactly, and any other value runs the last target.
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$93$lambda$92`(viewModel, state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            1 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$119$lambda$115$lambda$114$lambda$113$lambda$112`(viewModel, state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            2 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$112$lambda$111`(viewModel, state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            3 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$106$lambda$105`(viewModel, state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$98$lambda$97`(viewModel, state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
        }
    }
}
