/*
 * Holds every argument of the grid home content composable so that the call can be repeated later
 * with the same values. Invoking it with a Composer and a changed-flags value forwards all the
 * captured fields, in the same order, to one of two restart functions. The five Int flag fields
 * are passed on untouched, and only the composer and the per-call flags come from the caller.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.components.PosterCardStyle

// Re-invokes the grid home content with its captured arguments; [kind] selects the restart point.
class GridHomeContentRecomposer(
    val uiState: HomeUiState,
    val focusState: HomeScreenFocusState,
    val firstMap: Map<*, *>,
    val secondMap: Map<*, *>,
    val firstTernaryCallback: Function3<*, *, *, *>,
    val firstCallback: Function1<*, *>,
    val secondCallback: Function1<*, *>,
    val thirdCallback: Function1<*, *>,
    val flag: Boolean,
    val secondTernaryCallback: Function3<*, *, *, *>,
    val firstBinaryCallback: Function2<*, *, *>,
    val quaternaryCallback: Function4<*, *, *, *, *>,
    val fourthCallback: Function1<*, *>,
    val secondBinaryCallback: Function2<*, *, *>,
    val posterCardStyle: PosterCardStyle,
    val fifthCallback: Function1<*, *>,
    val sixthCallback: Function1<*, *>,
    val text: String,
    val thirdTernaryCallback: Function3<*, *, *, *>,
    val seventhCallback: Function1<*, *>,
    val firstFlags: Int,
    val secondFlags: Int,
    val thirdFlags: Int,
    val fourthFlags: Int,
    val fifthFlags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * kind 0 restarts the normal grid home content; every other kind restarts the version for the
     * path that returned early.
     */
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any? {
        // Cast once before the switch, so an argument that is not a Composer fails the same way in
        // both branches.
        val composer = composerArg as Composer
        return when (kind) {
            // Both branches receive an identical argument list, so the two restart functions must
            // declare their parameters in the same order.
            0 -> restartGridHomeContent(
                uiState, focusState, firstMap, secondMap, firstTernaryCallback, firstCallback, secondCallback,
                thirdCallback, flag, secondTernaryCallback, firstBinaryCallback, quaternaryCallback, fourthCallback,
                secondBinaryCallback, posterCardStyle, fifthCallback, sixthCallback, text, thirdTernaryCallback,
                seventhCallback, firstFlags, secondFlags, thirdFlags, fourthFlags, fifthFlags, composer,
                changedFlags as Int,
            )
            else -> restartGridHomeContentAfterEarlyReturn(
                uiState, focusState, firstMap, secondMap, firstTernaryCallback, firstCallback, secondCallback,
                thirdCallback, flag, secondTernaryCallback, firstBinaryCallback, quaternaryCallback, fourthCallback,
                secondBinaryCallback, posterCardStyle, fifthCallback, sixthCallback, text, thirdTernaryCallback,
                seventhCallback, firstFlags, secondFlags, thirdFlags, fourthFlags, fifthFlags, composer,
                changedFlags as Int,
            )
        }
    }
}
