/*
 * Captures the arguments of an audio track list composable and replays them through invoke, which
 * takes a Composer and an Int and calls restartAudioTracksContent for classId 0 or
 * restartAudioTracksList for any other id. Every field is set once from the constructor.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class AudioSelectionOverlayLambda21(
    list: List<*>,
    selectedIndex: Int,
    lazyListState: LazyListState,
    focusRequester: FocusRequester,
    focusRequester2: FocusRequester,
    function1: Function1<*, *>,
    function12: Function1<*, *>,
    changedFlags: Int,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int = classId
    @JvmField val items: List<*> = list
    @JvmField val selectedIndex: Int = selectedIndex
    @JvmField val listState: LazyListState = lazyListState
    @JvmField val firstFocusRequester: FocusRequester = focusRequester
    @JvmField val secondFocusRequester: FocusRequester = focusRequester2
    /**
     * Typed with star projections, so the exact parameter types of the two callbacks are left to
     * the restart functions.
     */
    @JvmField val onTrackFocused: Function1<*, *> = function1
    @JvmField val onTrackSelected: Function1<*, *> = function12
    @JvmField val changedFlags: Int = changedFlags

    /**
     * Both branches forward the same nine captured values in the same order; only the target
     * function differs, and a non-Composer p1 or non-Int p2 throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> restartAudioTracksContent(
                items, selectedIndex, listState, firstFocusRequester, secondFocusRequester,
                onTrackFocused, onTrackSelected, changedFlags, p1 as Composer, p2 as Int
            )
            else -> restartAudioTracksList(
                items, selectedIndex, listState, firstFocusRequester, secondFocusRequester,
                onTrackFocused, onTrackSelected, changedFlags, p1 as Composer, p2 as Int
            )
        }
    }
}
