package com.sysalin.tv.core.sync.androidtv

import android.content.Context

/** The ids of the launcher channels this app published, so they can be found again and removed. */
class TvChannelPreferences(private val context: Context) {
    private val prefs by lazy { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    fun channelIds(): Set<Long> =
        prefs.getStringSet(KEY_CHANNEL_IDS, emptySet()).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()

    fun addChannelId(id: Long) {
        prefs.edit().putStringSet(KEY_CHANNEL_IDS, channelIds().map { it.toString() }.toSet() + id.toString()).apply()
    }

    fun clearChannelIds() {
        prefs.edit().remove(KEY_CHANNEL_IDS).apply()
    }

    private companion object {
        const val PREFS = "tv_channels"
        const val KEY_CHANNEL_IDS = "channel_ids"
    }
}
