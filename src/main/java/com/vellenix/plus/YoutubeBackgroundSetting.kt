/*
 * Reads and writes one boolean setting in the private "player" preferences, always opened through
 * the application context.
 */
package com.vellenix.plus

import android.content.Context
import android.content.SharedPreferences

import com.sysalin.tv.core.iptv.PhoneUiPolicy

object YoutubeBackgroundSetting {
    private const val PREFS = "player"
    private const val KEY = "youtube_background_audio"

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        runCatching {
            // Until the setting is saved, it defaults to on for phones and off otherwise, and any
            // exception during the read yields false.
            prefs(context).getBoolean(KEY, PhoneUiPolicy.isPhone(context))
        }.getOrDefault(false)

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        runCatching {
            // apply() commits the value asynchronously, and runCatching silently drops any
            // exception that is thrown.
            prefs(context).edit().putBoolean(KEY, enabled).apply()
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
