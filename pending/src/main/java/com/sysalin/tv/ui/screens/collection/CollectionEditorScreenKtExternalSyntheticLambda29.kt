/*
 * Captures a view model, a zero-argument function and two Int flag words as a two-argument
 * callback. invoke forwards all four, plus the call's Composer and Int, to FolderPreviewCard or
 * FolderPreviewLandscapeCard targets chosen by lambdaId.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.Composer

class CollectionEditorScreenKtExternalSyntheticLambda29(viewModel: CollectionEditorViewModel, function: Function0<*>, changedFlags: Int, defaultFlags: Int, lambdaId: Int) : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    @JvmField val viewModel: CollectionEditorViewModel = viewModel
    @JvmField val function: Function0<*> = function
    /**
     * changedFlags and defaultFlags are stored as given and passed through on every call, so each
     * invoke reuses the values from construction time.
     */
    @JvmField val changedFlags: Int = changedFlags
    @JvmField val defaultFlags: Int = defaultFlags

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`FolderPreviewCard$lambda$108`(viewModel, function, changedFlags, defaultFlags, obj as Composer, obj2 as Int)
            1 -> CollectionEditorScreenKt.`FolderPreviewCard$lambda$104`(viewModel, function, changedFlags, defaultFlags, obj as Composer, obj2 as Int)
            else -> CollectionEditorScreenKt.`FolderPreviewLandscapeCard$lambda$118`(viewModel, function, changedFlags, defaultFlags, obj as Composer, obj2 as Int)
        }
    }
}
