/*
 * A no-argument function object that holds one SearchViewModel and, when invoked, passes it to one
 * of four static targets picked by the id given at construction, returning that target's result.
 */
package com.sysalin.tv.ui.screens.search

class SearchScreenKtExternalSyntheticLambda33(model: SearchViewModel, classId: Int) : () -> Any? {
    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: SearchViewModel = model

    override fun invoke(): Any? {
        // Only 0, 1 and 2 name a target; any other id, negative ones included, runs the init
        // handler.
        return when (`$r8$classId`) {
            0 -> SearchScreenKt.SearchScreenKtSearchScreen11(`f$0`)
            1 -> DiscoverScreenKt.SearchScreenKtSearchScreen50(`f$0`)
            2 -> SearchScreenKt.`lambda$SearchViewModel$fetchDiscoverContent$4`(`f$0`)
            else -> SearchScreenKt.`lambda$SearchViewModel$init$2`(`f$0`)
        }
    }
}
