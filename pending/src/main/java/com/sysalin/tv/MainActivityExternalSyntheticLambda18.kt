/*
 * A one-argument callable that pairs its captured MutableState with the call's argument and
 * forwards both to one of five static functions chosen by classId. The argument is cast to String,
 * FocusState or Int depending on the branch.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Runs the lambda body selected by classId with the captured state.
class MainActivityExternalSyntheticLambda18(
    @JvmField val classId       : Int,
    @JvmField public val       state2: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? = when (classId) {
        0 -> MainActivity.`$r8$lambda$gEeFxaJSriiSvNRC5NpmK7pKRyA`(state2, obj as String)
        1 -> MainActivity.`$r8$lambda$1v900C3szUEq6uEcSdlTEVy0zVQ`(state2, obj as String)
        2 -> MainActivityKt.`$r8$lambda$DvlML32zBOC3f1aRs6wa39_2NYE`(state2, obj as FocusState)
        // The only branch that passes the argument first. A null or non-Int argument throws at
        // this cast.
        3 -> MainActivityKt.`$r8$lambda$_CnfkEWPwxqrbJp81NvxT9ZscKw`(obj as Int, state2)
        else -> MainActivityKt.`$r8$lambda$VazKWHZyktqFuiJYstApLjOLOQM`(state2, obj as FocusState)
    }
}
