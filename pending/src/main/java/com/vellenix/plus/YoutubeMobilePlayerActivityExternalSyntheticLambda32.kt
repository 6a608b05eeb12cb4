/*
 * Restarts one of four composable bodies from a single Function2 object taking a Composer and an
 * int. Each constructor fixes classId and places its two object arguments into first and second.
 * The shared flag, secondFlag, action and changed fields are passed to every target. invoke casts
 * first and second back to the types that id expects.
 */
package com.vellenix.plus

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.ui.screens.detail.shuffleButtonRestart
import com.sysalin.tv.ui.screens.iptv.loginFieldRestart
import com.sysalin.tv.ui.screens.settings.membershipPanelRestart

// Recomposition callback taking a composer and change flags; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda32 private constructor(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val action: Function0<*>,
    @JvmField val changed: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the id 0 controls-bar body, with activity in first and modifier in second.
     */
    constructor(
        activity: YoutubeMobilePlayerActivity,
        modifier: Modifier,
        flag: Boolean,
        secondFlag: Boolean,
        function: Function0<*>,
        changed: Int
    ) : this(0, activity, modifier, flag, secondFlag, function, changed)

    /**
     * Every branch casts p1 to Composer and p2 to Int, so all callers must pass those two types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val activity = first as YoutubeMobilePlayerActivity
                val modifier = second as Modifier
                val composer = p1 as Composer
                val intValue = p2 as Int
                return YoutubeMobilePlayerActivity.controlsBarRestart(
                    activity, modifier, flag, secondFlag, action, changed, composer, intValue
                )
            }
            1 -> {
                val requester = first as FocusRequester
                val function = second as Function0<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Argument order differs from the fields: the flags and action come first, then
                // the requester and the second function.
                return shuffleButtonRestart(flag, secondFlag, action, requester, function, changed, composer, intValue)
            }
            2 -> {
                val text = first as String
                val modifier = second as Modifier
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Id 2 passes the text and modifier around the flags, matching its constructor's
                // parameter order.
                return loginFieldRestart(text, flag, modifier, secondFlag, action, changed, composer, intValue)
            }
            else -> {
                val requester = first as FocusRequester
                val requester1 = second as FocusRequester
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Both focus requesters are passed through in the order they were captured.
                return membershipPanelRestart(
                    flag, requester, requester1, secondFlag, action, changed, composer, intValue
                )
            }
        }
    }

    /**
     * Builds the id 2 login-field body, with text in first and modifier in second.
     */
    constructor(
        text: String,
        flag: Boolean,
        modifier: Modifier,
        secondFlag: Boolean,
        function: Function0<*>,
        changed: Int
    ) : this(2, text, modifier, flag, secondFlag, function, changed)

    /**
     * Builds the id 3 membership-panel body, with the two requesters in first and second.
     */
    constructor(
        flag: Boolean,
        requester: FocusRequester,
        requester1: FocusRequester,
        secondFlag: Boolean,
        function: Function0<*>,
        changed: Int
    ) : this(3, requester, requester1, flag, secondFlag, function, changed)

    /**
     * Builds the id 1 shuffle-button body: the first function is stored as action, and function1
     * goes to second with the requester in first.
     */
    constructor(
        flag: Boolean,
        secondFlag: Boolean,
        function: Function0<*>,
        requester: FocusRequester,
        function1: Function0<*>,
        changed: Int
    ) : this(1, requester, function1, flag, secondFlag, function, changed)
}
