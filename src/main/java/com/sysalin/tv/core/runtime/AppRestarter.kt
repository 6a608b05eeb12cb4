package com.sysalin.tv.core.runtime

import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

/** Restarts the app for settings that take effect only in a fresh process (server, player engine). */
class AppRestarter(private val context: Context) {
    fun restart() {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (intent != null) context.startActivity(intent)
        exitProcess(0)
    }
}
