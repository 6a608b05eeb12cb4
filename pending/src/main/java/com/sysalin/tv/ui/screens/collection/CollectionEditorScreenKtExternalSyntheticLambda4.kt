/*
 * Captures one String and a selector as a three-argument callback. invoke hands the text and the
 * three call arguments to one of eight functions across the collection screen files, picking the
 * target by lambdaId.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class CollectionEditorScreenKtExternalSyntheticLambda4(text: String, lambdaId: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    /**
     * The text is fixed at construction and passed first to every target.
     */
    @JvmField val text: String = text

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The first call argument's type varies by branch: RowScope for 0, 1, 3 and 6, ColumnScope
        // for 2, LazyItemScope for 4, and a Function2 for 5 and the fallback. The instance must be
        // invoked with the receiver its id expects.
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`CollectionItemsSectionFilters$lambda$82`(text, obj as RowScope, obj2 as Composer, obj3 as Int)
            1 -> CollectionEditorFolderContentKt.`CollectionItemsSectionFilters$lambda$72`(text, obj as RowScope, obj2 as Composer, obj3 as Int)
            2 -> CollectionEditorGenreEmojiPickersKt.`CollectionFolderCoverTab$lambda$63$lambda$62$lambda$58`(text, obj as ColumnScope, obj2 as Composer, obj3 as Int)
            3 -> CollectionEditorTmdbPickerKt.`AddCatalogDialog$lambda$72`(text, obj as RowScope, obj2 as Composer, obj3 as Int)
            4 -> CollectionManagementScreenKt.`CollectionsListScreen$lambda$135$lambda$134`(text, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            5 -> CollectionManagementScreenKt.`AddCatalogDialog$lambda$147$lambda$145`(text, obj as Function2<*, *, *>, obj2 as Composer, obj3 as Int)
            6 -> CollectionManagementScreenKt.`AddCatalogDialog$lambda$58`(text, obj as RowScope, obj2 as Composer, obj3 as Int)
            else -> CollectionManagementScreenKt.`AddCatalogDialog$lambda$107$lambda$105`(text, obj as Function2<*, *, *>, obj2 as Composer, obj3 as Int)
        }
    }
}
