/*
 * Acts as a two-argument callback with no captured values, where lambdaId alone picks one of
 * thirty targets. Ids 0 to 4 take an Int and a domain value and forward them to functions in the
 * screen and picker files. Ids 5 and up expect a Composer and an Int and call composable bodies
 * held by the ComposableSingletons objects. The caller must supply arguments of the types its id
 * expects, or the cast throws ClassCastException.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource

/**
 * The only state is lambdaId, so two instances with the same id behave the same and can be reused
 * across calls.
 */
class CollectionEditorScreenKtExternalSyntheticLambda26(lambdaId: Int) : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (lambdaId) {
            // Example for branch 0: invoke(2, folder) calls CollectionFolderCoverTab$lambda$36
            // with 2 and that folder. Passing a non-Int first argument fails the cast before any
            // call is made.
            0 -> CollectionEditorScreenKt.`CollectionFolderCoverTab$lambda$36`(obj as Int, obj2 as CollectionFolder)
            1 -> CollectionEditorCatalogPickerKt.`CollectionItemsSectionToolbar$lambda$100$lambda$99`(obj as Int, obj2 as AvailableCatalog)
            // Ids 1 to 4 cast the second argument to AvailableCatalog, CollectionSource, String
            // and Collection in turn. A value of another type throws ClassCastException.
            2 -> CollectionEditorFolderContentKt.`CollectionManagementContent$lambda$21`(obj as Int, obj2 as CollectionSource)
            3 -> CollectionEditorGenreEmojiPickersKt.`CollectionLibraryTab$lambda$66`(obj as Int, obj2 as String)
            4 -> CollectionManagementScreenKt.`CollectionManagementContent$lambda$12`(obj as Int, obj2 as Collection)
            // From this id on, the first argument is cast to Composer and the second to Int. These
            // ids must therefore be invoked where a Composer and its change flags are supplied.
            5 -> `ComposableSingletons$CollectionEditorCatalogPickerKt`.`CollectionManagementContent$lambda$22$lambda$20`(obj as Composer, obj2 as Int)
            6 -> `ComposableSingletons$CollectionEditorFolderContentKt`.`CollectionManagementContent$lambda$31$lambda$30`(obj as Composer, obj2 as Int)
            7 -> `ComposableSingletons$CollectionEditorFolderContentKt`.`CollectionEditor$lambda$11`(obj as Composer, obj2 as Int)
            8 -> `ComposableSingletons$CollectionEditorFolderContentKt`.`CollectionEditor$lambda$12`(obj as Composer, obj2 as Int)
            9 -> `ComposableSingletons$CollectionEditorFolderContentKt`.`CollectionMediaTab$lambda$42`(obj as Composer, obj2 as Int)
            10 -> `ComposableSingletons$CollectionEditorFolderContentKt`.`CollectionItemsSectionToolbar$lambda$110`(obj as Composer, obj2 as Int)
            11 -> `ComposableSingletons$CollectionEditorGenreEmojiPickersKt`.`CollectionItemsSectionContent$lambda$128`(obj as Composer, obj2 as Int)
            12 -> `ComposableSingletons$CollectionEditorGenreEmojiPickersKt`.`CollectionFolderCoverTab$lambda$33`(obj as Composer, obj2 as Int)
            13 -> `ComposableSingletons$CollectionEditorScreenKt`.`CollectionFolderCoverTab$lambda$34`(obj as Composer, obj2 as Int)
            14 -> `ComposableSingletons$CollectionEditorScreenKt`.`AddCatalogDialog$lambda$79`(obj as Composer, obj2 as Int)
            15 -> `ComposableSingletons$CollectionEditorScreenKt`.`AddCatalogDialog$lambda$74`(obj as Composer, obj2 as Int)
            16 -> `ComposableSingletons$CollectionEditorScreenKt`.`AddCatalogDialog$lambda$6`(obj as Composer, obj2 as Int)
            17 -> `ComposableSingletons$CollectionEditorScreenKt`.`AddCatalogDialog$lambda$43`(obj as Composer, obj2 as Int)
            18 -> `ComposableSingletons$CollectionEditorScreenKt`.`AddCatalogDialog$lambda$49`(obj as Composer, obj2 as Int)
            19 -> `ComposableSingletons$CollectionEditorTmdbPickerKt`.`AddCatalogDialog$lambda$52`(obj as Composer, obj2 as Int)
            20 -> `ComposableSingletons$CollectionEditorTmdbPickerKt`.`AddCatalogDialog$lambda$67`(obj as Composer, obj2 as Int)
            21 -> `ComposableSingletons$CollectionEditorTraktPickerKt`.`AddCatalogDialog$lambda$84`(obj as Composer, obj2 as Int)
            22 -> `ComposableSingletons$CollectionEditorTraktPickerKt`.`AddCatalogDialog$lambda$146`(obj as Composer, obj2 as Int)
            23 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$162`(obj as Composer, obj2 as Int)
            24 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$95`(obj as Composer, obj2 as Int)
            25 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$130`(obj as Composer, obj2 as Int)
            26 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$140`(obj as Composer, obj2 as Int)
            27 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$112`(obj as Composer, obj2 as Int)
            28 -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$150`(obj as Composer, obj2 as Int)
            else -> `ComposableSingletons$CollectionManagementScreenKt`.`AddCatalogDialog$lambda$117`(obj as Composer, obj2 as Int)
        }
    }
}
