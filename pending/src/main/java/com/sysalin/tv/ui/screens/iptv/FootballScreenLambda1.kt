/*
 * Turns a captured value and one argument into a call to one of five top-level lambda bodies,
 * picked by variant, and casts both values to the types that body expects. A mismatched pair
 * therefore fails with ClassCastException when invoke runs, not when the object is built.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.media3.exoplayer.ExoPlayer

// One class serves several one-argument lambdas; variant selects the body that invoke runs.
class FootballScreenLambda1(val captured: Any, val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        return when (variant) {
            0 -> footballScreenLambda1(
                captured as HashSet<String>,
                receiver as String,
            )
            1 -> searchableItemLambda(captured as ArrayList<Searchable>, receiver as Searchable)
            // Unlike the other branches, the receiver is passed as the first argument here and the
            // captured list second.
            2 -> groupsAndOptionsLambda(receiver as Int, captured as List<*>,)
            3 -> iptvLivePlayerLambda(captured as ExoPlayer, receiver as Context)
            else -> iptvSearchLambda(captured as SoftwareKeyboardController, receiver as KeyboardActionScope)
        }
    }
}
