/*
 * Lets one Function1 object fill a lazy container in one of three ways: retro grid items in a
 * LazyGridScope, or stream list items or playback settings items in a LazyListScope. The slots
 * list, callback, flag, otherFlag and state are typed and shared by every kind. The other slots
 * are generic, each constructor fills them in its own order, and invoke mirrors that order when it
 * casts them back. Adding a kind means choosing a slot layout and matching it in invoke.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.ui.screens.player.streamListItemsLambda
import com.sysalin.tv.ui.screens.settings.P2pSettingsUi
import com.sysalin.tv.ui.screens.settings.playbackSettingsItemsLambda

// Holds the captured values of one of several lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda61 private constructor(
    @JvmField val kind: Int,
    @JvmField val list: List<*>,
    @JvmField val flag: Boolean,
    @JvmField val third: Any?,
    @JvmField val callback: Function1<*, *>,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val otherFlag: Boolean,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
    @JvmField val tenth: Any?,
    @JvmField val state: MutableState<*>
) : Function1<Any?, Any?> {

    /**
     * Kind 0 stores its four strings and the dispatcher in slots third through tenth, in argument
     * order.
     */
    constructor(
        list: List<*>,
        flag: Boolean,
        firstText: String,
        callback: Function1<*, *>,
        secondText: String,
        thirdText: String,
        otherFlag: Boolean,
        dispatcher: OnBackPressedDispatcher,
        fourthText: String,
        fifthText: String,
        state: MutableState<*>
    ) : this(0, list, flag, firstText, callback, secondText, thirdText, otherFlag, dispatcher, fourthText, fifthText, state)

    /**
     * Kind 1 shuffles its arguments: action goes to fifth, otherList to sixth, text to third,
     * lastList to eighth, otherState to ninth and map to tenth.
     */
    constructor(
        action: Function0<*>,
        list: List<*>,
        flag: Boolean,
        otherList: List<*>,
        state: MutableState<*>,
        otherState: MutableState<*>,
        text: String,
        otherFlag: Boolean,
        callback: Function1<*, *>,
        map: LinkedHashMap<*, *>,
        lastList: List<*>
    ) : this(1, list, flag, text, callback, action, otherList, otherFlag, lastList, otherState, map, state)

    /**
     * Kind 2 puts focusRequester in third, settings in fifth, ui in sixth, otherAction in eighth,
     * otherCallback in ninth and action in tenth.
     */
    constructor(
        flag: Boolean,
        list: List<*>,
        focusRequester: FocusRequester,
        state: MutableState<*>,
        settings: PlayerSettings,
        ui: P2pSettingsUi,
        otherFlag: Boolean,
        callback: Function1<*, *>,
        otherCallback: Function1<*, *>,
        action: Function0<*>,
        otherAction: Function0<*>
    ) : this(2, list, flag, focusRequester, callback, settings, ui, otherFlag, otherAction, otherCallback, action, state)

    /**
     * Kind 0 receives a LazyGridScope, while kinds 1 and 2 receive a LazyListScope; a scope of the
     * other type makes the cast throw.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            // Kind 0 passes every slot on in its stored order, since its constructor kept argument
            // order.
            0 -> retroGridItemsLambda(
                list,
                flag,
                third as String,
                callback,
                fifth as String,
                sixth as String,
                otherFlag,
                eighth as OnBackPressedDispatcher,
                ninth as String,
                tenth as String,
                state,
                input as LazyGridScope
            )
            // Kind 1 reads the shuffled slots back so that the stream list sees its arguments in
            // this constructor's parameter order.
            1 -> streamListItemsLambda(
                fifth as Function0<*>,
                list,
                flag,
                sixth as List<*>,
                state,
                ninth as MutableState<*>,
                third as String,
                otherFlag,
                callback,
                tenth as LinkedHashMap<*, *>,
                eighth as List<*>,
                input as LazyListScope
            )
            else -> playbackSettingsItemsLambda(
                flag,
                list,
                third as FocusRequester,
                state,
                fifth as PlayerSettings,
                sixth as P2pSettingsUi,
                otherFlag,
                callback,
                ninth as Function1<*, *>,
                tenth as Function0<*>,
                eighth as Function0<*>,
                input as LazyListScope
            )
        }
}
