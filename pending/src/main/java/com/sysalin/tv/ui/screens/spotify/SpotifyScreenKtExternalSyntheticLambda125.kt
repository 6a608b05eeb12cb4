/*
 * Three-argument play callback that forwards the captured Context and DetailPage plus a list, an
 * Int and a Boolean to one of two play handlers chosen by classId.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import com.vellenix.plus.music.data.model.DetailPage

class SpotifyScreenKtExternalSyntheticLambda125(
    val context: Context,
    val page: DetailPage,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val i = classId
        // All three casts run before branching, so a bad argument throws whichever classId is set.
        val list = p0 as List<*>
        val intValue = p1 as Int
        val booleanValue = p2 as Boolean
        return when (i) {
            0 -> onDetailPageContentPlay(context, page, list, intValue, booleanValue)
            else -> onSpotifyDetailScreenPlay(context, page, list, intValue, booleanValue)
        }
    }
}
