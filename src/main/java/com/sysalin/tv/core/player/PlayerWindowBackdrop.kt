package com.sysalin.tv.core.player

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Window

/**
 * The activity window's background while the player shows with a transparent letterbox: the
 * window's own background would otherwise fill the bars around the video. The player clears it
 * and gives the previous background back when it leaves.
 */
object PlayerWindowBackdrop {
    private var window: Window? = null
    private var previous: Drawable? = null

    fun applyTransparent(window: Window) {
        if (this.window === window) return
        releaseTransparent()
        this.window = window
        previous = window.decorView.background
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun releaseTransparent() {
        val window = window ?: return
        window.setBackgroundDrawable(previous)
        this.window = null
        previous = null
    }
}
