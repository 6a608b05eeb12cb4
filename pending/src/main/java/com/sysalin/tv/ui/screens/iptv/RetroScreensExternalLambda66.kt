/*
 * Lets one Function2 object stand for any of three composable bodies: retro game details, an
 * episode ratings section or a stream panel, each called with the caller's Composer and
 * changed-flags Int. The slots text, flag, list, changed and changed1 are typed and shared by
 * every kind. Slots first through eighth, apart from the text slot, hold each kind's other
 * arguments in a layout set by its constructor. Invoke casts them back in that constructor's
 * parameter order, so the two must be changed together.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.RetroGame
import com.sysalin.tv.ui.screens.detail.episodeRatingsSectionLambda
import com.sysalin.tv.ui.screens.player.streamPanelLambda

// Holds the captured values of one of several lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda66 private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val text: String,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val flag: Boolean,
    @JvmField val list: List<*>,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Kind 0 stores the game and the actions in order, with the text slot sitting between
     * fourthAction and fifthAction.
     */
    constructor(
        game: RetroGame,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        text: String,
        fifthAction: Function0<*>,
        sixthAction: Function0<*>,
        flag: Boolean,
        list: List<*>,
        changed: Int,
        changed1: Int
    ) : this(
        0, game, firstAction, secondAction, thirdAction, fourthAction, text, fifthAction, sixthAction,
        flag, list, changed, changed1
    )

    /**
     * Kind 2 stores otherList in first, action in second, otherAction in third, callback in
     * fourth, thirdList in fifth, fourthList in seventh and otherText in eighth.
     */
    constructor(
        list: List<*>,
        otherList: List<*>,
        text: String,
        flag: Boolean,
        action: Function0<*>,
        callback: Function1<*, *>,
        thirdList: List<*>,
        fourthList: List<*>,
        otherAction: Function0<*>,
        otherText: String,
        changed: Int,
        changed1: Int
    ) : this(
        2, otherList, action, otherAction, callback, thirdList, text, fourthList, otherText,
        flag, list, changed, changed1
    )

    /**
     * Kind 1 stores map in first, modifier in second and otherText in third, and puts the four
     * requesters in fourth, fifth, seventh and eighth.
     */
    constructor(
        list: List<*>,
        map: Map<*, *>,
        flag: Boolean,
        text: String,
        modifier: Modifier,
        otherText: String,
        firstRequester: FocusRequester,
        secondRequester: FocusRequester,
        thirdRequester: FocusRequester,
        fourthRequester: FocusRequester,
        changed: Int,
        changed1: Int
    ) : this(
        1, map, modifier, otherText, firstRequester, secondRequester, text, thirdRequester, fourthRequester,
        flag, list, changed, changed1
    )

    /**
     * Any kind other than 0 or 1 reaches the stream panel branch.
     */
    override fun invoke(input: Any?, extra: Any?): Any? =
        when (kind) {
            // Kind 0 passes the slots on in the same order its constructor filled them.
            0 -> retroGameDetailsLambda(
                first as RetroGame,
                second as Function0<*>,
                third as Function0<*>,
                fourth as Function0<*>,
                fifth as Function0<*>,
                text,
                seventh as Function0<*>,
                eighth as Function0<*>,
                flag,
                list,
                changed,
                changed1,
                input as Composer,
                extra as Int
            )
            // For both kind 1 and kind 2, the list slot carries the constructor's first parameter.
            1 -> episodeRatingsSectionLambda(
                list,
                first as Map<*, *>,
                flag,
                text,
                second as Modifier,
                third as String,
                fourth as FocusRequester,
                fifth as FocusRequester,
                seventh as FocusRequester,
                eighth as FocusRequester,
                changed,
                changed1,
                input as Composer,
                extra as Int
            )
            else -> streamPanelLambda(
                list,
                first as List<*>,
                text,
                flag,
                second as Function0<*>,
                fourth as Function1<*, *>,
                fifth as List<*>,
                seventh as List<*>,
                third as Function0<*>,
                eighth as String,
                changed,
                changed1,
                input as Composer,
                extra as Int
            )
        }
}
