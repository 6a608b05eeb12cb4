/*
 * Sends a one-argument editor callback to one of this package's top-level functions, chosen by the
 * lambdaId fixed at construction. One class serves every id, and each instance pairs the view
 * model with one id. The argument arrives untyped and is cast to the type that id's target takes.
 * The function's return value is passed back unchanged. Id 0 goes to
 * collectionEditorScreenLambda0, ids 1 to 24 go to folderContentLambda1 through
 * folderContentLambda24, and any other id goes to collectionEditorScreenLambdaDefault.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.trakt.TraktPublicListSearchResult
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource

// Shared callback class; lambdaId selects which editor callback runs.
internal class CollectionEditorScreenLambda5(
    private val viewModel: CollectionEditorViewModel,
    private val lambdaId: Int,
) : (Any?) -> Any? {
    /**
     * p1 must match the type its id expects, because every cast is to a non-null type. A null or
     * wrongly typed argument makes the cast throw before any target runs.
     */
    override fun invoke(p1: Any?): Any? {
        // For example, lambdaId 10 casts p1 to TmdbCollectionMediaType and calls
        // folderContentLambda10, while lambdaId 25 or -1 falls to the else branch and needs a
        // String.
        return when (lambdaId) {
            0 ->
                collectionEditorScreenLambda0(viewModel, p1 as String)
            1 ->
                folderContentLambda1(viewModel, p1 as String)
            2 ->
                folderContentLambda2(viewModel, p1 as String)
            3 ->
                folderContentLambda3(viewModel, p1 as Boolean)
            4 ->
                folderContentLambda4(viewModel, p1 as String)
            5 ->
                folderContentLambda5(viewModel, p1 as TmdbCollectionFilters)
            6 ->
                folderContentLambda6(viewModel, p1 as TmdbCollectionSource)
            // Only the outer List type is checked here, because element types are erased at
            // runtime.
            7 ->
                folderContentLambda7(viewModel, p1 as List<*>)
            8 ->
                folderContentLambda8(viewModel, p1 as String)
            9 ->
                folderContentLambda9(viewModel, p1 as String)
            10 ->
                folderContentLambda10(viewModel, p1 as TmdbCollectionMediaType)
            11 ->
                folderContentLambda11(viewModel, p1 as Boolean)
            12 ->
                folderContentLambda12(viewModel, p1 as String)
            13 ->
                folderContentLambda13(viewModel, p1 as String)
            14 ->
                folderContentLambda14(viewModel, p1 as String)
            15 ->
                folderContentLambda15(viewModel, p1 as AvailableCatalog)
            16 ->
                folderContentLambda16(viewModel, p1 as TraktPublicListSearchResult)
            17 ->
                folderContentLambda17(viewModel, p1 as String)
            18 ->
                folderContentLambda18(viewModel, p1 as TmdbBuilderMode)
            19 ->
                folderContentLambda19(viewModel, p1 as String)
            20 ->
                folderContentLambda20(viewModel, p1 as String)
            21 ->
                folderContentLambda21(viewModel, p1 as TmdbCollectionMediaType)
            22 ->
                folderContentLambda22(viewModel, p1 as String)
            23 ->
                folderContentLambda23(viewModel, p1 as String)
            24 ->
                folderContentLambda24(viewModel, p1 as String)
            else ->
                collectionEditorScreenLambdaDefault(viewModel, p1 as String)
        }
    }
}
