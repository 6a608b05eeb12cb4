/*
 * Adapts a flag and two focus requesters into a one-argument callable that sets FocusProperties
 * through an episode lambda or a meta-details lambda.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Dispatches to an EpisodesSection or MetaDetailsScreen lambda selected by classId.
internal class EpisodesSectionKtExternalSyntheticLambda38(
    private val flag: Boolean,
    private val focusRequester: FocusRequester,
    private val otherRequester: FocusRequester,
    private val classId: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // The argument is cast before dispatch, so anything that is not FocusProperties throws
        // whatever the classId. classId 0 selects the episode variant, and every other value
        // selects the meta-details one.
        val properties = p1 as FocusProperties
        return when (classId) {
            0 -> episodeLambda10(flag, focusRequester, otherRequester, properties)
            else -> metaDetailsLambda4(flag, focusRequester, otherRequester, properties)
        }
    }
}
