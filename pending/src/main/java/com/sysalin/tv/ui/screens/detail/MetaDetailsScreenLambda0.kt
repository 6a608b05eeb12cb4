/*
 * Adapts a one-argument callback to a set of company handlers: the argument is cast to MetaCompany
 * and passed, after the thirteen values captured at construction, to one handler picked by
 * classId. The MutableState and MutableIntState objects are held by reference, so whatever the
 * chosen handler writes into them is what the screen reads afterwards.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCompany

// Company click handler; classId selects which of the four handlers receives the clicked company.
class MetaDetailsScreenLambda0(@JvmField val onOpenCompany: (Any?, Any?, Any?, Any?) -> Any?, @JvmField val meta: Meta?, @JvmField val lifecycleOwner: LifecycleOwner, @JvmField val listState: LazyListState, @JvmField val savedScrollIndex: MutableIntState, @JvmField val savedScrollOffset: MutableIntState, @JvmField val pendingFocusRestore: MutableState<Any?>, @JvmField val pendingScrollRestore: MutableState<Any?>, @JvmField val lastFocusedSection: MutableState<Any?>, @JvmField val lastFocusedItemKey: MutableState<Any?>, @JvmField val focusRestoreTarget: MutableState<Any?>, @JvmField val navigatedAway: MutableState<Any?>, @JvmField val returnFocusRequested: MutableState<Any?>, @JvmField val classId: Int) : (Any?) -> Any? {
    public override fun invoke(value: Any?): Any? {
        // The cast has no fallback: a null or non-MetaCompany argument throws here before any
        // handler runs.
        val company = value as MetaCompany
        // Only 0, 1 and 2 are matched explicitly; every other classId, including negatives and
        // values above 3, goes to onNetworkLogoSelected.
        return when (classId) {
            // All four branches pass the same arguments in the same order, with the company last,
            // so the handlers need matching parameter lists.
            0 -> onCompanySelected(onOpenCompany, meta, lifecycleOwner, listState, savedScrollIndex, savedScrollOffset, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested, company)
            1 -> onNetworkSelected(onOpenCompany, meta, lifecycleOwner, listState, savedScrollIndex, savedScrollOffset, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested, company)
            2 -> onCompanyLogoSelected(onOpenCompany, meta, lifecycleOwner, listState, savedScrollIndex, savedScrollOffset, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested, company)
            else -> onNetworkLogoSelected(onOpenCompany, meta, lifecycleOwner, listState, savedScrollIndex, savedScrollOffset, pendingFocusRestore, pendingScrollRestore, lastFocusedSection, lastFocusedItemKey, focusRestoreTarget, navigatedAway, returnFocusRequested, company)
        }
    }
}
