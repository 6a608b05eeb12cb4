/*
 * Carries three captured values and a selector as a three-argument callback whose call arguments
 * are a LazyItemScope, a Composer and an Int in every branch. All three constructors set the same
 * fields. The general one takes the selector from the caller, while the other two fix lambdaId at
 * 1 or 3 and place a folder or a map in second. invoke reorders the fields per branch before
 * forwarding, so the field a constructor writes must match the parameter position its branch
 * reads.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CollectionFolder

class CollectionEditorScreenKtExternalSyntheticLambda19 : Function3<Any?, Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Function<*>, third: Any?, lambdaId: Int) {
        this.lambdaId = lambdaId
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$89$lambda$88`(first as CollectionEditorViewModel, second as Function0<*>, third as State<*>, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            1 -> CollectionEditorFolderContentKt.`CollectionItemsSectionContent$lambda$97$lambda$96`(second as CollectionFolder, first as CollectionEditorViewModel, third as FocusRequester, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            2 -> CollectionEditorGenreEmojiPickersKt.`CollectionItemsSectionContent$lambda$76$lambda$75`(first as String, second as Function1<*, *>, third as FocusRequester, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$120$lambda$118`(second as Map<*, *>, third as MutableState<*>, first as CollectionEditorViewModel, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
        }
    }

    constructor(collectionFolder: CollectionFolder, collectionEditorViewModel: CollectionEditorViewModel, focusRequester: FocusRequester) {
        this.lambdaId = 1
        this.second = collectionFolder
        this.first = collectionEditorViewModel
        this.third = focusRequester
    }

    constructor(map: Map<*, *>, state: MutableState<*>, collectionEditorViewModel: CollectionEditorViewModel) {
        this.lambdaId = 3
        this.second = map
        this.third = state
        this.first = collectionEditorViewModel
    }
}
