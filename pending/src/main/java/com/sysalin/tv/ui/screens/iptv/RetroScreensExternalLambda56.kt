/*
 * A two-argument callback with two captured slots, where kind picks a focus-index handler, exit
 * dialog content, IPTV login content or retro game entry content. Only kind 2 has its own
 * constructor; the other kinds are set directly through the primary constructor.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.RetroGameEntry

// Holds the captured values of one of several lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda56(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * State goes into first and context into second, which is the order branch 2 reads them in.
     */
    constructor(context: Context, state: MutableState<*>) : this(state, context, 2)

    override fun invoke(input: Any?, extra: Any?): Any? =
        when (kind) {
            // Only kind 0 takes an index Int and a Boolean; the other branches take a Composer and
            // a changed-flags Int.
            0 -> retroIndexFocusLambda(
                first as MutableState<*>,
                second as MutableState<*>,
                input as Int,
                extra as Boolean
            )
            1 -> exitConfirmDialogContentLambda(
                first as Function0<*>,
                second as Function0<*>,
                input as Composer,
                extra as Int
            )
            2 -> iptvLoginContentLambda(
                second as Context,
                first as MutableState<*>,
                input as Composer,
                extra as Int
            )
            else -> retroGameEntryContentLambda(
                first as RetroGameEntry,
                second as Function1<*, *>,
                input as Composer,
                extra as Int
            )
        }
}
