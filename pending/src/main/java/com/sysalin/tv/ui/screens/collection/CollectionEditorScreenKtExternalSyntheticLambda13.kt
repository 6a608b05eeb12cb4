/*
 * Holds one State and a selector as a three-argument callback. invoke passes the State first, then
 * the three call arguments cast to a layout scope, a Composer and an Int. They go to one of five
 * functions chosen by lambdaId.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class CollectionEditorScreenKtExternalSyntheticLambda13(state: State<*>, lambdaId: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    @JvmField val state: State<*> = state

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Ids 0 to 2 cast the first argument to ColumnScope, while id 3 and the fallback branch
        // cast it to LazyItemScope. An instance must therefore be invoked from the matching scope,
        // or the cast fails.
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`FocusableField$lambda$55$lambda$54`(state, obj as ColumnScope, obj2 as Composer, obj3 as Int)
            1 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$90$lambda$89`(state, obj as ColumnScope, obj2 as Composer, obj3 as Int)
            2 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$96$lambda$95`(state, obj as ColumnScope, obj2 as Composer, obj3 as Int)
            3 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$79$lambda$78`(state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$80`(state, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
        }
    }
}
