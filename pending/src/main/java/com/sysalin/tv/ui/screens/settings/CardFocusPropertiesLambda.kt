/*
 * Forwards a FocusProperties callback to the contributor, sponsor or supporter card focus setup,
 * chosen by classId. It passes the stored left and up focus requesters and returns whatever that
 * setup returns. classId is fixed at construction, so an instance always reaches the same setup.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class CardFocusPropertiesLambda(
    val leftFocusRequester: FocusRequester,
    val upFocusRequester: FocusRequester,
    val classId: Int
) : Function1<Any?, Any?> {

    // classId selects which card's focus setup runs
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val requester = upFocusRequester
                val properties = o as FocusProperties
                return contributorCardFocusProperties(leftFocusRequester, requester, properties)
            }
            1 -> {
                val requester = upFocusRequester
                val properties = o as FocusProperties
                return sponsorCardFocusProperties(leftFocusRequester, requester, properties)
            }
            else -> {
                val requester = upFocusRequester
                val properties = o as FocusProperties
                return supporterCardFocusProperties(leftFocusRequester, requester, properties)
            }
        }
    }
}
