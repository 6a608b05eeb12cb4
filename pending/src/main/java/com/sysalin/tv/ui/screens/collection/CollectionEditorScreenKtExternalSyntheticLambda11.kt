/*
 * Wraps three captured values and a selector into one zero-argument callback. invoke picks a
 * target function by lambdaId and passes the values to it, cast to that target's parameter types.
 * The same three fields hold different types in each branch, so each instance must be built with
 * values that match its lambdaId, or the cast throws ClassCastException.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.CoroutineScope

class CollectionEditorScreenKtExternalSyntheticLambda11(first: Any?, second: Any?, third: Any?, lambdaId: Int) : Function0<Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second
    @JvmField val third: Any? = third

    override fun invoke(): Any? {
        // Ids 0 and 1 are matched exactly; any other lambdaId, negative values included, lands in
        // the last branch.
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`CollectionFolderCoverTab$lambda$33$lambda$32$lambda$31`(first as CollectionEditorViewModel, second as CollectionFolder, third as MutableState<*>)
            1 -> CollectionManagementScreenKt.`CollectionFolderCoverTab$lambda$48$lambda$47$lambda$46`(first as CoroutineScope, second as CollectionManagementViewModel, third as Context)
            else -> CollectionManagementScreenKt.`CollectionsListContent$lambda$123$lambda$122$lambda$121$lambda$120`(first as CollectionManagementViewModel, second as Collection, third as MutableState<*>)
        }
    }
}
