/*
 * Wraps a dialog window's callback so that each key event counts as interaction before the
 * original callback handles it; every other call is delegated unchanged.
 */
package com.sysalin.tv.ui.screens.ambient

import android.view.KeyEvent
import android.view.Window

internal class AmbientDialogWindowCallback(
    private val original: Window.Callback,
    private val controller: AmbientIdleController,
) : Window.Callback by original {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        controller.onInteraction()
        return original.dispatchKeyEvent(event)
    }
}
