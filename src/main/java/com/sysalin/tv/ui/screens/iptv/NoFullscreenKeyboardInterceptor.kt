/*
 * Wraps each text input request it intercepts so that the software keyboard opens without the
 * fullscreen extract editor, by adding two flags to the editor attributes before the session
 * starts.
 */
package com.sysalin.tv.ui.screens.iptv

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession

object NoFullscreenKeyboardInterceptor : PlatformTextInputInterceptor {
    override suspend fun interceptStartInputMethod(
        request: PlatformTextInputMethodRequest,
        session: PlatformTextInputSession,
    ): Nothing {
        val wrappedRequest = object : PlatformTextInputMethodRequest {
            override fun createInputConnection(outAttributes: EditorInfo): InputConnection {
                val connection = request.createInputConnection(outAttributes)
                // The flags are added after the wrapped request has filled outAttributes, so they
                // are OR-ed onto its options instead of being overwritten by them.
                outAttributes.imeOptions = outAttributes.imeOptions or
                    EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
                return connection
            }
        }
        session.startInputMethod(wrappedRequest)
    }
}
