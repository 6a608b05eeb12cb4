package com.sysalin.tv.ui.screens.player

import android.view.View
import androidx.compose.runtime.State
import androidx.media3.ui.PlayerView

class PlayerScreenLambda61(
    val arg0: View,
    val arg1: State<Any?>,
    val arg2: State<Any?>,
    val arg3: State<Any?>,
    val classId: Int
) : View.OnLayoutChangeListener {
    /**
     * Id 0 needs arg0 to be a PlayerView; any other id needs a SysalinMpvSurfaceView. The view, all
     * eight coordinates and the three states pass through unchanged.
     */
    override fun onLayoutChange(view: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) = when (classId) {
        0 -> `$r8$lambda$7Y230QSSkfdBS6d9XeK0Jg33efc`(arg0 as PlayerView, arg1, arg2, arg3, view, p1, p2, p3, p4, p5, p6, p7, p8)
        else -> `$r8$lambda$5WOqs_hvz3r1fn_BJhmC6nMEYcM`(arg0 as SysalinMpvSurfaceView, arg1, arg2, arg3, view, p1, p2, p3, p4, p5, p6, p7, p8)
    }
}
