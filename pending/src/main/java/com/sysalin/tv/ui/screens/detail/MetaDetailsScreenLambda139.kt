/*
 * One class serves two unrelated callbacks that are told apart by classId, and each constructor
 * sets classId. The first constructor stores lifecycle, scroll and focus state and gives classId
 * 0, which routes calls to observeDetailsLifecycle. The second stores collection editor state and
 * Trakt callbacks and gives classId 1, which routes calls to traktPickerItems. The eleven numbered
 * fields are shared by both layouts, so what a field holds depends on which constructor ran.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.ui.screens.collection.CollectionEditorUiState
import com.sysalin.tv.ui.screens.collection.traktPickerItems
import kotlinx.coroutines.CoroutineScope

// Shared holder for two callbacks: classId 0 is the lifecycle disposable effect, classId 1 builds the Trakt picker list.
class MetaDetailsScreenLambda139 : (Any?) -> Any? {
    /**
     * This field is only ever 0 or 1, since it is assigned only by the constructors; invoke's else
     * branch is the classId 1 case.
     */
    @JvmField val classId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Boolean
    /**
     * This field holds a CoroutineScope for classId 0 but the add-to-collection callback for
     * classId 1, and the cast in invoke depends on which.
     */
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val eighth: Any?
    @JvmField val ninth: Any?
    @JvmField val tenth: Any?
    @JvmField val eleventh: Any?

    public override fun invoke(scope: Any?): Any? {
        // The scope is a DisposableEffectScope for classId 0 and a LazyListScope for classId 1; a
        // scope of the other kind throws at its cast.
        return when (classId) {
            0 -> observeDetailsLifecycle(first as LifecycleOwner, second as MutableState<Any?>, third, fourth as CoroutineScope, fifth as MutableState<Any?>, sixth as MutableState<Any?>, seventh as MutableIntState, eighth as MutableIntState, ninth as LazyListState, tenth as MutableIntState, eleventh as MutableIntState, scope as DisposableEffectScope)
            else -> traktPickerItems(first as CollectionEditorUiState, third, second as (Any?) -> Any?, fifth as (Any?) -> Any?, sixth as (Any?) -> Any?, fourth as (Any?) -> Any?, seventh as (Any?) -> Any?, eighth as (Any?) -> Any?, tenth as () -> Any?, eleventh as () -> Any?, ninth as (Any?) -> Any?, scope as LazyListScope)
        }
    }

    public constructor(owner: LifecycleOwner, selectedId: MutableState<Any?>, isCollapsed: Boolean, coroutineScope: CoroutineScope, topRowFocusRequester: MutableState<Any?>, topRowFocusIndex: MutableState<Any?>, lastSeasonForFocus: MutableIntState, pendingScrollToVideoId: MutableIntState, listState: LazyListState, pendingEpisodesFocusRestore: MutableIntState, pendingContinueWatchingFocusRestore: MutableIntState) {
        classId = 0
        first = owner
        second = selectedId
        third = isCollapsed
        fourth = coroutineScope
        fifth = topRowFocusRequester
        sixth = topRowFocusIndex
        seventh = lastSeasonForFocus
        eighth = pendingScrollToVideoId
        ninth = listState
        tenth = pendingEpisodesFocusRestore
        eleventh = pendingContinueWatchingFocusRestore
    }

    /**
     * Callbacks are stored out of field order, for example the add callback in fourth and the
     * folder toggle in eleventh. Invoke reads them back in a matching permutation, so
     * traktPickerItems receives them in this constructor's parameter order. Changing either side
     * alone hands a callback to the wrong parameter.
     */
    public constructor(value: CollectionEditorUiState, isTraktAuthenticated: Boolean, onShowTraktAssociate: (Any?) -> Any?, onLoadTraktListPreview: (Any?) -> Any?, onToggleTraktSelection: (Any?) -> Any?, onAddTraktItemsToCollection: (Any?) -> Any?, onTraktPreviewDismiss: (Any?) -> Any?, onCollectionDelete: (Any?) -> Any?, onCollectionSourceTypeChange: () -> Any?, onCollectionFolderToggle: () -> Any?, fetchMoreTraktPickerItems: (Any?) -> Any?) {
        classId = 1
        first = value
        third = isTraktAuthenticated
        second = onShowTraktAssociate
        fifth = onLoadTraktListPreview
        sixth = onToggleTraktSelection
        fourth = onAddTraktItemsToCollection
        seventh = onTraktPreviewDismiss
        eighth = onCollectionDelete
        tenth = onCollectionSourceTypeChange
        eleventh = onCollectionFolderToggle
        ninth = fetchMoreTraktPickerItems
    }
}
