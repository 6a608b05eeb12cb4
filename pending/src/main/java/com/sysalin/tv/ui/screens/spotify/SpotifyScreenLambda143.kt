/*
 * Single-argument callback for search input. It forwards eight captured states and a coroutine
 * scope, in a fixed order, to one of four handlers chosen by classId.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.model.SearchFilter
import kotlinx.coroutines.CoroutineScope

class SpotifyScreenLambda143(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val scope: CoroutineScope,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val sixthState: MutableState<*>,
    val seventhState: MutableState<*>,
    val eighthState: MutableState<*>,
    val classId: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // classId 0 and 2 expect a SearchFilter, while 1 and any other value expect a String. All
        // states share the type MutableState<*>, so reordering either the constructor or these
        // argument lists still compiles but silently swaps which state each handler receives.
        return when (classId) {
            0 -> onSearchFilterChange(firstState, secondState, scope, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, arg as SearchFilter)
            1 -> onSearchQueryChange(firstState, secondState, scope, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, arg as String)
            2 -> onSearchFilterSelect(firstState, secondState, scope, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, arg as SearchFilter)
            else -> onSearchQuerySubmit(firstState, secondState, scope, thirdState, fourthState, fifthState, sixthState, seventhState, eighthState, arg as String)
        }
    }
}
