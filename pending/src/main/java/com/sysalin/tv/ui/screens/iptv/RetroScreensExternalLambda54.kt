/*
 * Lets one Function1 object act as any of three callbacks: an action run with a Context, a handler
 * for one Simkl library entry, or a builder of the IPTV search grid in a LazyGridScope. Each
 * public constructor fixes kind and spreads its arguments over the generic slots in its own order.
 * Invoke casts the slots back, so a constructor and its branch must agree slot by slot.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sysalin.tv.data.simkl.SimklLibraryEntry
import com.sysalin.tv.data.simkl.simklLibraryEntryLambda
import com.sysalin.tv.ui.theme.SysalinColorScheme

// Holds the captured values of one of several lambdas and forwards to the body selected by [kind].
class RetroScreensExternalLambda54 private constructor(
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?
) : Function1<Any?, Any?> {

    /**
     * Kind 1 stores fourthMap in slot fourth and function in slot fifth, and invoke swaps them
     * back into this parameter order.
     */
    constructor(
        firstMap: LinkedHashMap<*, *>,
        secondMap: LinkedHashMap<*, *>,
        function: Function1<*, *>,
        thirdMap: LinkedHashMap<*, *>,
        fourthMap: LinkedHashMap<*, *>,
        flag: Boolean
    ) : this(1, flag, firstMap, secondMap, fourthMap, function, thirdMap)

    /**
     * Kind 2 stores state before items, and hasAnyContent becomes flag.
     */
    constructor(
        items: List<*>,
        colorScheme: SysalinColorScheme,
        state: MutableState<*>,
        keyboardController: SoftwareKeyboardController,
        function: Function1<*, *>,
        hasAnyContent: Boolean
    ) : this(2, hasAnyContent, state, items, function, colorScheme, keyboardController)

    /**
     * Kind 0 keeps its arguments in the order given, with enabled as flag.
     */
    constructor(
        enabled: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        rumble: RetroRumble,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) : this(0, enabled, firstState, secondState, rumble, thirdState, fourthState)

    /**
     * Any kind other than 0 or 1 reaches the search grid branch, and an input of the wrong type
     * makes that branch's cast throw.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> retroContextLambda(
                flag,
                second as MutableState<*>,
                third as MutableState<*>,
                fourth as RetroRumble,
                fifth as MutableState<*>,
                sixth as MutableState<*>,
                input as Context
            )
            1 -> simklLibraryEntryLambda(
                second as LinkedHashMap<*, *>,
                third as LinkedHashMap<*, *>,
                fifth as Function1<*, *>,
                sixth as LinkedHashMap<*, *>,
                fourth as LinkedHashMap<*, *>,
                flag,
                input as SimklLibraryEntry
            )
            else -> iptvSearchGridLambda(
                third as List<*>,
                fifth as SysalinColorScheme,
                second as MutableState<*>,
                sixth as SoftwareKeyboardController,
                fourth as Function1<*, *>,
                flag,
                input as LazyGridScope
            )
        }
}
