/*
 * Packs ten captured values and a variant code into one single-argument function object. Each call
 * forwards those values, plus the argument, to one of four handlers: a party-code key handler, a
 * settings-category selector, a tracking-provider selector, or a lazy-list builder for a mobile
 * library. Each constructor fixes the variant and spreads its arguments over the ten generic slots
 * in its own order, and invoke reads the same slots back in the order that handler expects. The
 * slots never change after construction, so an instance always routes to the same handler with the
 * same values.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel
import com.sysalin.tv.ui.screens.settings.SettingsCategory
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel
import com.sysalin.tv.ui.screens.settings.TraktViewModel
import com.sysalin.tv.ui.screens.settings.onSettingsCategorySelected
import com.sysalin.tv.ui.screens.settings.onTrackingProviderSelected
import com.sysalin.tv.ui.screens.spotify.mobileLibraryListContent
import com.vellenix.plus.music.data.model.UiState

import kotlinx.coroutines.CoroutineScope

class CapturedCallbackLambda : Function1<Any?, Any?> {
    // Selects which callback the call is routed to; each constructor sets its own.
    @JvmField val variant: Int
    /**
     * Generic slots whose meaning depends on variant; every constructor assigns all ten exactly
     * once, and the same slot holds different types across variants, e.g. seventh is a coroutine
     * scope in variants 0 and 1 but a view model in variant 2.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?
    @JvmField val eighth: Any?
    @JvmField val ninth: Any?
    @JvmField val tenth: Any?

    constructor(
        firstState: MutableState<*>, derivedState: MutableState<*>, secondState: MutableState<*>,
        thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>,
        scope: CoroutineScope, repository: PartyRepository, focusRequester: FocusRequester,
        animatable: Animatable<*, *>
    ) {
        // Variant 0 stores its arguments in parameter order, so branch 0 of invoke reads first
        // through tenth straight through; the derived state sits in second and is read back only
        // as State.
        variant = 0
        first = firstState
        second = derivedState
        third = secondState
        fourth = thirdState
        fifth = fourthState
        sixth = fifthState
        seventh = scope
        eighth = repository
        ninth = focusRequester
        tenth = animatable
    }

    /**
     * Variant 2 puts the three view models in sixth to eighth and the fourth state in second;
     * branch 2 reads second, ninth and tenth as read-only State, which the stored MutableState
     * values satisfy since MutableState extends State.
     */
    constructor(
        traktViewModel: TraktViewModel, simklViewModel: SimklSettingsViewModel,
        mdbListViewModel: MdbListTrackerViewModel, firstState: MutableState<*>, secondState: MutableState<*>,
        thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>,
        sixthState: MutableState<*>, seventhState: MutableState<*>
    ) {
        variant = 2
        sixth = traktViewModel
        seventh = simklViewModel
        eighth = mdbListViewModel
        first = firstState
        third = secondState
        fourth = thirdState
        second = fourthState
        fifth = fifthState
        ninth = sixthState
        tenth = seventhState
    }

    /**
     * Variant 3 keeps the third list in second, and the else branch passes second in sixth
     * position, so the handler receives firstList, secondList, uiState, firstAction, secondAction,
     * thirdList in constructor order.
     */
    constructor(
        firstList: List<*>, secondList: List<*>, uiState: UiState, firstAction: Function0<*>,
        secondAction: Function0<*>, thirdList: List<*>, thirdAction: Function0<*>, fourthAction: Function0<*>,
        firstCallback: Function1<*, *>, secondCallback: Function1<*, *>
    ) {
        variant = 3
        first = firstList
        third = secondList
        fourth = uiState
        fifth = firstAction
        sixth = secondAction
        second = thirdList
        seventh = thirdAction
        eighth = fourthAction
        ninth = firstCallback
        tenth = secondCallback
    }

    /**
     * Variant 1 scatters its arguments, e.g. categoryMap into fifth and scope into seventh, and
     * branch 1 reads fifth, seventh, first, third, sixth, second, eighth, fourth, ninth, tenth to
     * restore constructor order; any change here needs the matching change in branch 1.
     */
    constructor(
        categoryMap: Map<*, *>, scope: CoroutineScope, firstState: MutableState<*>, secondState: MutableState<*>,
        firstTimestamp: MutableLongState, items: ArrayList<*>, listState: LazyListState, thirdState: MutableState<*>,
        focusRequester: FocusRequester, secondTimestamp: MutableLongState
    ) {
        variant = 1
        fifth = categoryMap
        seventh = scope
        first = firstState
        third = secondState
        sixth = firstTimestamp
        second = items
        eighth = listState
        fourth = thirdState
        ninth = focusRequester
        tenth = secondTimestamp
    }

    /**
     * The argument must be a Char for variant 0, a SettingsCategory for 1, a TrackingProviderId
     * for 2 and a LazyListScope otherwise, or the cast throws ClassCastException before the
     * handler runs.
     */
    override fun invoke(p1: Any?): Any? {
        val result: Any? = when (variant) {
            0 -> onPartyCodeKey(first as MutableState<*>, second as State<*>, third as MutableState<*>, fourth as MutableState<*>, fifth as MutableState<*>, sixth as MutableState<*>, seventh as CoroutineScope, eighth as PartyRepository, ninth as FocusRequester, tenth as Animatable<*, *>, p1 as Char)
            1 -> onSettingsCategorySelected(fifth as Map<*, *>, seventh as CoroutineScope, first as MutableState<*>, third as MutableState<*>, sixth as MutableLongState, second as ArrayList<*>, eighth as LazyListState, fourth as MutableState<*>, ninth as FocusRequester, tenth as MutableLongState, p1 as SettingsCategory)
            2 -> onTrackingProviderSelected(sixth as TraktViewModel, seventh as SimklSettingsViewModel, eighth as MdbListTrackerViewModel, first as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, second as State<*>, fifth as MutableState<*>, ninth as State<*>, tenth as State<*>, p1 as TrackingProviderId)
            else -> mobileLibraryListContent(first as List<*>, third as List<*>, fourth as UiState, fifth as Function0<*>, sixth as Function0<*>, second as List<*>, seventh as Function0<*>, eighth as Function0<*>, ninth as Function1<*, *>, tenth as Function1<*, *>, p1 as LazyListScope)
        }
        return result
    }
}
