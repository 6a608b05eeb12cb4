/*
 * Bundles a CollectionEditorViewModel and a State into a zero-argument callback. On invoke it
 * forwards both unchanged to one of three CollectionItemsSectionContent functions, chosen by
 * lambdaId.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.State

class CollectionEditorScreenKtExternalSyntheticLambda12(viewModel: CollectionEditorViewModel, state: State<*>, lambdaId: Int) : Function0<Any?> {
    // Selects which lambda body this instance dispatches to.
    @JvmField val lambdaId: Int = lambdaId
    @JvmField val viewModel: CollectionEditorViewModel = viewModel
    @JvmField val state: State<*> = state

    override fun invoke(): Any? {
        // Ids 0 and 1 are matched exactly; every other value, negative ones included, runs the
        // last target.
        return when (lambdaId) {
            0 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$87$lambda$84`(viewModel, state)
            1 -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$95$lambda$94`(viewModel, state)
            else -> CollectionEditorScreenKt.`CollectionItemsSectionContent$lambda$75$lambda$74`(viewModel, state)
        }
    }
}
