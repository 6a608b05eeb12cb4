/*
 * Holds two captured values plus a branch number. When it is invoked with one argument, it casts
 * all three values to the types the chosen settings function expects, calls that function and
 * returns its result. The same class serves seven call sites that differ only by classId, so first
 * and second mean something different in each branch.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import com.sysalin.tv.core.debrid.DebridProvider
import com.sysalin.tv.updater.UpdateChannel
import com.sysalin.tv.updater.UpdateViewModel
import kotlinx.coroutines.CoroutineScope

class SettingsScreenKtExternalSyntheticLambda0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Any classId other than 0 through 5 falls through to the update-channel branch, so
        // classId 6 and classId 42 both call onUpdateChannelSelected. An argument of the wrong
        // type makes the cast throw before the target is reached.
        return when (classId) {
            0 -> SettingsScreenKt.settingsListItems(first as FocusRequester, second as Function1<*, *>, p1 as LazyListScope)
            1 -> DebridSettingsScreenKt.onDebridProviderInput(first as DebridSettingsViewModel, second as DebridProvider, p1 as String)
            2 -> PlaybackBufferNetworkSettingsKt.onBufferOptionSelected(first as ArrayList<*>, second as Function1<*, *>, p1 as Int)
            3 -> PlaybackSettingsScreenKt.launchPlaybackSettingsAction(first as CoroutineScope, second as PlaybackSettingsViewModel, p1 as Function2<*, *, *>)
            4 -> SettingsScreenKt.offsetForDensity(first as State<*>, second as State<*>, p1 as Density)
            5 -> TmdbSettingsScreenKt.onTmdbTextChange(first as TmdbSettingsViewModel, second as MutableState<*>, p1 as String)
            else -> UpdateChannelSettingsKt.onUpdateChannelSelected(first as UpdateViewModel, second as MutableState<*>, p1 as UpdateChannel)
        }
    }
}
