// Stand-in for com.re3.game.GameActivity, the activity base of the native re3/SDL game engine (not to be had here).
// Only what GtaGameActivity uses: an Activity whose onCreate starts the engine for the "com.re3.game.GAME_DIR" extra.
// The engine's native libraries can't be loaded on this machine, so onCreate finishes the activity, as the engine's
// base does on a device without them; GtaGameActivity then stops (it checks isFinishing).
package com.re3.game

import android.app.Activity
import android.os.Bundle
import android.util.Log

open class GameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gameDir = intent?.getStringExtra("com.re3.game.GAME_DIR")
        try {
            System.loadLibrary("SDL2")
            System.loadLibrary("re3")
        } catch (e: UnsatisfiedLinkError) {
            Log.e("GameActivity", "game engine unavailable ($gameDir)", e)
            finish()
        }
    }
}
