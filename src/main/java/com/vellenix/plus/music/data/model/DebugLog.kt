package com.vellenix.plus.music.data.model

import android.util.Log

/** Logcat output of the music layer. */
object DebugLog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }
}
