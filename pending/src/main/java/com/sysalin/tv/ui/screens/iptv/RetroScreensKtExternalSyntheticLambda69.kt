/*
 * Two public constructors each fix the variant and place their arguments into shared generic
 * slots, and the primary constructor is private, so a caller cannot pair a variant with slots of
 * the wrong types. Invoke casts each slot back to the type that its variant stored there, then
 * passes the item scope, composer and change flags on to the item body.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.ui.screens.stream.SharedStream
import com.sysalin.tv.ui.screens.stream.sharedStreamListItem

// Item content for a retro grid header (variant 0) or a shared stream list row (variant 1).
class RetroScreensKtExternalSyntheticLambda69 private constructor(
    val variant: Int,
    val text: String,
    val callback: Function1<*, *>,
    val primary: Any?,
    val firstFlag: Boolean,
    val entries: List<*>,
    val secondary: Any?,
    val secondFlag: Boolean,
    val holder: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Variant 1: stream goes to primary, placement to secondary, state to holder, requester to
     * tertiary and secondCallback to quaternary, and invoke reads them back from those same slots.
     */
    constructor(
        stream: SharedStream,
        firstFlag: Boolean,
        secondFlag: Boolean,
        placement: StreamBadgePlacement,
        callback: Function1<*, *>,
        requester: FocusRequester,
        text: String,
        entries: List<*>,
        secondCallback: Function1<*, *>,
        state: MutableState<*>,
    ) : this(1, text, callback, stream, firstFlag, entries, placement, secondFlag, state, requester, secondCallback)

    /**
     * Variant 0: title goes to primary, subtitle to secondary, dispatcher to holder, label to
     * tertiary and detail to quaternary, all read back as String except the dispatcher.
     */
    constructor(
        text: String,
        callback: Function1<*, *>,
        title: String,
        firstFlag: Boolean,
        entries: List<*>,
        subtitle: String,
        secondFlag: Boolean,
        dispatcher: OnBackPressedDispatcher,
        label: String,
        detail: String,
    ) : this(0, text, callback, title, firstFlag, entries, subtitle, secondFlag, dispatcher, label, detail)

    /**
     * The changed argument carries the caller's Compose change flags as a boxed Int, passed
     * through to the item body as it is.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Only the public constructors set the variant, so it is 0 or 1 here, and the else branch
        // draws the stream row.
        return when (variant) {
            0 -> retroGridHeaderItem(
                text,
                callback,
                primary as String,
                firstFlag,
                entries,
                secondary as String,
                secondFlag,
                holder as OnBackPressedDispatcher,
                tertiary as String,
                quaternary as String,
                scope as LazyGridItemScope,
                composer as Composer,
                changed as Int,
            )
            else -> sharedStreamListItem(
                primary as SharedStream,
                firstFlag,
                secondFlag,
                secondary as StreamBadgePlacement,
                callback,
                tertiary as FocusRequester,
                text,
                entries,
                quaternary as Function1<*, *>,
                holder as MutableState<*>,
                scope as LazyItemScope,
                composer as Composer,
                changed as Int,
            )
        }
    }
}
