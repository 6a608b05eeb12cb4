// Stand-in for com.re3.game.TouchControlsView, the re3 engine's on-screen controls view (native, not to be had here).
// GtaGameActivity only looks up its static native nativeGetGameContext() by reflection; without the engine's library
// the call fails and the caller treats the game as being in a menu.
package com.re3.game

import android.content.Context
import android.view.View

class TouchControlsView(context: Context) : View(context) {
    companion object {
        @JvmStatic
        private external fun nativeGetGameContext(): Int
    }
}
