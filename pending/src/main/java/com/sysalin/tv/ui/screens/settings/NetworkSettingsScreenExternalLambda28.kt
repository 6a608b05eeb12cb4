/*
 * Captures two view models, a focus requester, a coroutine scope, a Context, two strings, a map
 * and eighteen states, and exposes them as a one-argument function over a LazyListScope. invoke
 * casts its argument and forwards all captures plus that scope to networkSettingsListContent,
 * returning its result. Three of the states are narrowed to read-only properties at construction.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class NetworkSettingsScreenExternalLambda28(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val focusRequester: FocusRequester,
    val thirdState: MutableState<*>,
    val advancedSettingsViewModel: AdvancedSettingsViewModel,
    fourthState: MutableState<*>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val fifthState: MutableState<*>,
    val firstText: String,
    val secondText: String,
    val valueMap: Map<*, *>,
    val sixthState: MutableState<*>,
    val seventhState: MutableState<*>,
    val eighthState: MutableState<*>,
    val ninthState: MutableState<*>,
    val tenthState: MutableState<*>,
    val eleventhState: MutableState<*>,
    val twelfthState: MutableState<*>,
    val thirteenthState: MutableState<*>,
    val fourteenthState: MutableState<*>,
    val fifteenthState: MutableState<*>,
    val sixteenthState: MutableState<*>,
    seventeenthState: MutableState<*>,
    val playbackSettingsViewModel: PlaybackSettingsViewModel,
    eighteenthState: MutableState<*>,
) : Function1<Any?, Any?> {
    /**
     * These three constructor states are stored only as read-only State. Code holding this object
     * cannot write them through these properties, even though a MutableState was passed in.
     */
    val fourthState: State<*> = fourthState
    val seventeenthState: State<*> = seventeenthState
    val eighteenthState: State<*> = eighteenthState

    override fun invoke(p1: Any?): Any? {
        // The local holds the same object as eighteenthState. A p1 that is null or not a
        // LazyListScope throws on the next line, before any forwarding happens.
        val state = eighteenthState
        val listScope = p1 as LazyListScope
        return networkSettingsListContent(
            firstState,
            secondState,
            focusRequester,
            thirdState,
            advancedSettingsViewModel,
            fourthState,
            coroutineScope,
            context,
            fifthState,
            firstText,
            secondText,
            valueMap,
            sixthState,
            seventhState,
            eighthState,
            ninthState,
            tenthState,
            eleventhState,
            twelfthState,
            thirteenthState,
            fourteenthState,
            fifteenthState,
            sixteenthState,
            seventeenthState,
            playbackSettingsViewModel,
            state,
            listScope,
        )
    }
}
