package com.sysalin.tv.core.sync.androidtv

import android.content.Context
import android.media.tv.TvContract
import android.os.Build
import android.util.Log

/** The app's channels on the Android TV home screen. */
class AndroidTvChannelManager(
    private val context: Context,
    private val prefs: TvChannelPreferences,
) {
    /** Deletes every channel the app published (with their programs); nothing on Android before O. */
    fun removeAllChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            prefs.channelIds().forEach { id ->
                runCatching { context.contentResolver.delete(TvContract.buildChannelUri(id), null, null) }
                    .onFailure { Log.w(TAG, "Could not delete channel $id", it) }
            }
        }
        prefs.clearChannelIds()
    }

    private companion object {
        const val TAG = "AndroidTvChannelManager"
    }
}
