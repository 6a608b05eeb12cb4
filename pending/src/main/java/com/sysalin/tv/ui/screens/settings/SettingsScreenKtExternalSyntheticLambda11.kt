/*
 * Captures three values and, given one argument, forwards them to one of seven settings handlers
 * or lazy-list builders chosen by classId. What first, second and third hold changes from branch
 * to branch, so each branch casts them to its own types.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

class SettingsScreenKtExternalSyntheticLambda11(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the branch number first and reorders the arguments into (first, second, third,
     * classId). It requires a MutableState as first, which matches branches 0, 1, 5 and the
     * default branch.
     */
    constructor(i: Int, state: MutableState<*>, o: Any?, o1: Any?) : this(state, o, o1, i)

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> SettingsScreenKt.onSettingsCategorySelected(first as MutableState<*>, second as MutableState<*>, third as MutableState<*>, p1 as SettingsCategory)
            1 -> DebugSettingsScreenKt.debugSettingsListContent(first as MutableState<*>, second as DebugSettingsViewModel, third as State<*>, p1 as LazyListScope)
            2 -> LayoutCardSettingsKt.trailerPlaybackTargetListContent(first as FocusRequester, second as FocusedPosterTrailerPlaybackTarget, third as Function1<*, *>, p1 as LazyListScope)
            3 -> LayoutHomeSettingsKt.homeLayoutListContent(first as LayoutSettingsUiState, second as Function1<*, *>, third as FocusRequester, p1 as LazyListScope)
            4 -> MdbListLibraryListsDialogKt.libraryListsContent(first as MdbListLibraryListsUiState, second as Function1<*, *>, third as FocusRequester, p1 as LazyListScope)
            // Branch 5 and the default branch pass second and third ahead of first. The
            // MutableState stored in first therefore becomes the third argument of the target.
            5 -> MediaServerSettingsScreenKt.onServerConnectionSelected(second as ServerConnection, third as Function1<*, *>, first as MutableState<*>, p1 as ServerConnection)
            else -> ThemeSettingsScreenKt.onAppIconSelected(second as ThemeSettingsViewModel, third as State<*>, first as MutableState<*>, p1 as AppIconOption)
        }
    }
}
