package com.sysalin.tv.ui.screens.profile

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState

// Layout listener that hands the view, its visible rect and the target state to the screen.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda36` : ViewTreeObserver.OnGlobalLayoutListener {
    @JvmField
    val `f$0`: View
    @JvmField
    val `f$1`: Rect
    @JvmField
    val `f$2`: MutableState<*>

    constructor(view: View, rect: Rect, state: MutableState<*>) {
        `f$0` = view
        `f$1` = rect
        `f$2` = state
    }

    /**
     * This runs on every global layout pass and reuses the same Rect instance each time. The
     * target gets the view, that rect and the state together on each call.
     */
    override fun onGlobalLayout() {
        val rect = `f$1`
        val state = `f$2`
        ProfileSelectionScreenKt.`$r8$lambda$5j_SKKm632kqkBJhA24ZAKE8FfQ`(`f$0`, rect, state)
    }
}
