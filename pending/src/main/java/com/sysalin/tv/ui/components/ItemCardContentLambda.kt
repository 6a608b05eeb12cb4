/*
 * Draws the inside of a card for one of three models: a continue watching item, a collection
 * folder or a collection. Each public constructor takes one model type and fixes the matching
 * variant, and the private constructor stores the model as Any in target. When invoked with a
 * scope, a Composer and an Int, the object casts target and the scope back and calls the content
 * function for its variant. The stored actions, flags and focus requester are reordered to fit
 * each function's parameter list.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.ui.screens.collection.collectionCardContent
import com.sysalin.tv.ui.screens.collection.folderCardContent
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/**
 * Shared card content lambda. [variant] selects the target: 0 is a continue watching card,
 * 1 a collection folder card and 2 a collection card; [target] holds the matching model.
 */
class ItemCardContentLambda private constructor(
    val variant: Int,
    val target: Any,
    val primaryAction: () -> Unit,
    val focusRequester: FocusRequester,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
    val secondaryAction: () -> Unit,
    val tertiaryAction: () -> Unit,
    val quaternaryAction: () -> Unit,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * A Collection gives variant 2, a CollectionFolder (next constructor) gives 1 and a
     * ContinueWatchingItem (last constructor) gives 0. Only these constructors can reach the
     * private one, so target always matches the cast in invoke.
     */
    constructor(
        collection: Collection,
        primaryFlag: Boolean,
        primaryAction: () -> Unit,
        secondaryFlag: Boolean,
        secondaryAction: () -> Unit,
        focusRequester: FocusRequester,
        tertiaryAction: () -> Unit,
        quaternaryAction: () -> Unit,
    ) : this(
        2, collection, primaryAction, focusRequester, primaryFlag, secondaryFlag,
        secondaryAction, tertiaryAction, quaternaryAction
    )

    constructor(
        folder: CollectionFolder,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        tertiaryAction: () -> Unit,
        focusRequester: FocusRequester,
        quaternaryAction: () -> Unit,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
    ) : this(
        1, folder, primaryAction, focusRequester, primaryFlag, secondaryFlag,
        secondaryAction, tertiaryAction, quaternaryAction
    )

    constructor(
        primaryAction: () -> Unit,
        focusRequester: FocusRequester,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        secondaryAction: () -> Unit,
        item: ContinueWatchingItem,
        tertiaryAction: () -> Unit,
        quaternaryAction: () -> Unit,
    ) : this(
        0, item, primaryAction, focusRequester, primaryFlag, secondaryFlag,
        secondaryAction, tertiaryAction, quaternaryAction
    )

    /**
     * The target casts cannot fail given the constructors, but the other casts depend on the
     * caller. Variant 0 needs a ColumnScope and variants 1 and 2 need a BoxScope, or a
     * ClassCastException is thrown.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val item = target as ContinueWatchingItem
                val scope = scopeArg as ColumnScope
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                // Each content function has its own parameter order, so the field order here must
                // follow that function's signature rather than the constructor's.
                return continueWatchingCardContent(
                    primaryAction, focusRequester, primaryFlag, secondaryFlag, secondaryAction,
                    item, tertiaryAction, quaternaryAction, scope, composer, intValue
                )
            }
            1 -> {
                val folder = target as CollectionFolder
                val scope = scopeArg as BoxScope
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return folderCardContent(
                    folder, primaryAction, secondaryAction, tertiaryAction, focusRequester,
                    quaternaryAction, primaryFlag, secondaryFlag, scope, composer, intValue
                )
            }
            else -> {
                val collection = target as Collection
                val scope = scopeArg as BoxScope
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return collectionCardContent(
                    collection, primaryFlag, primaryAction, secondaryFlag, secondaryAction,
                    focusRequester, tertiaryAction, quaternaryAction, scope, composer, intValue
                )
            }
        }
    }
}
