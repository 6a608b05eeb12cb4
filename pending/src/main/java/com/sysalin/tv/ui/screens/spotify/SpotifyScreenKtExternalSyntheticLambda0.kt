/*
 * Turns one captured MutableState into a one-argument callback that forwards each call to one of
 * twenty-two handlers selected by classId and returns that handler's result, so a single class
 * serves the search, filter, song, playlist, auth, mood, genre, library and detail inputs.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.vellenix.plus.music.data.model.Song

class SpotifyScreenKtExternalSyntheticLambda0(
    val classId: Int,
    val state: MutableState<*>
) : Function1<Any?, Any?> {
    /**
     * Each branch casts the argument to the type its handler takes, so classId 5 given a String
     * throws ClassCastException, while classId 1 given a String reaches onSearchQueryChanged.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (classId) {
            0 -> onSearchFieldFocusChanged(state, p0 as FocusState)
            1 -> onSearchQueryChanged(state, p0 as String)
            2 -> onSearchButtonFocusChanged(state, p0 as FocusState)
            3 -> onFilterFocusChanged(state, p0 as FocusState)
            4 -> onFilterOptionFocusChanged(state, p0 as FocusState)
            5 -> onSongSelected(state, p0 as Song)
            6 -> onSongQueued(state, p0 as Song)
            7 -> onSongAddedToPlaylist(state, p0 as Song)
            8 -> onPlaylistNameChanged(state, p0 as String)
            9 -> onPlaylistQueryChanged(state, p0 as String)
            10 -> onTabFocusChanged(state, p0 as FocusState)
            11 -> onAuthCodeChanged(state, p0 as String)
            12 -> onAuthCodeFocusChanged(state, p0 as FocusState)
            13 -> onAuthButtonFocusChanged(state, p0 as FocusState)
            14 -> onMoodFocusChanged(state, p0 as FocusState)
            15 -> onGenreFocusChanged(state, p0 as FocusState)
            16 -> onGenreItemFocusChanged(state, p0 as FocusState)
            17 -> onLibraryQueryChanged(state, p0 as String)
            18 -> onLibraryFieldFocusChanged(state, p0 as FocusState)
            19 -> onLibraryButtonFocusChanged(state, p0 as FocusState)
            // Every classId other than 0 through 20, negatives included, lands in the final branch
            // and expects a String.
            20 -> onDetailQueryChanged(state, p0 as String)
            else -> onDetailFilterChanged(state, p0 as String)
        }
    }
}
