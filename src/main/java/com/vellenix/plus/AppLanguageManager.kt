package com.vellenix.plus

import android.content.Context

object AppLanguageManager {
    // Always returns the Portuguese text.
    @JvmStatic
    fun text(context: Context, portuguese: String, english: String, spanish: String): String {
        // The english and spanish arguments are ignored.
        return portuguese
    }
}
