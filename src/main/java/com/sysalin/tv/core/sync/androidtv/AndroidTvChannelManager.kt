/*
 * Publishes the app's preview channel and its programs to the Android TV provider, and keeps the
 * created channel ids in TvChannelPreferences. publishChannel reuses the first stored id or
 * creates a channel, deletes the channel's programs, and inserts one program per item with a
 * weight that falls along the list. Each program carries an intent URI built from
 * programIntentUri. removeAllChannels deletes the stored channels and forgets their ids.
 */
package com.sysalin.tv.core.sync.androidtv

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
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
            // Each delete is tried on its own, so one failure does not stop the rest.
            prefs.channelIds().forEach { id ->
                runCatching { context.contentResolver.delete(TvContract.buildChannelUri(id), null, null) }
                    .onFailure { Log.w(TAG, "Could not delete channel $id", it) }
            }
        }
        // The ids are forgotten even when deletes failed or the device is older than O.
        prefs.clearChannelIds()
    }

    /**
     * Shows [programs] in the app's preview channel (created, and offered to the launcher, the
     * first time), replacing what it showed before. False before Android O or when the TV
     * provider takes nothing.
     */
    fun publishChannel(displayName: String, programs: List<TvChannelProgram>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val resolver = context.contentResolver
        return runCatching {
            // If createChannel returns null, the return exits publishChannel with false;
            // runCatching's lambda is inline.
            val channelId = prefs.channelIds().firstOrNull() ?: createChannel(displayName) ?: return false
            // All previous programs are removed before inserting. If an insert throws, the channel
            // keeps only the programs inserted so far and the result is false.
            resolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
            // Weights run from programs.size down to 1, so with three programs the first gets 3
            // and the last gets 1.
            programs.forEachIndexed { index, program ->
                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues(channelId, programs.size - index))
            }
            true
        }.onFailure { Log.w(TAG, "Could not publish the channel", it) }.getOrDefault(false)
    }

    private fun createChannel(displayName: String): Long? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val values = ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName)
            launchIntentUri()?.let { put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, it) }
        }
        val uri = context.contentResolver.insert(TvContract.Channels.CONTENT_URI, values) ?: return null
        val id = ContentUris.parseId(uri)
        // The id is stored before asking the launcher, so a refused request does not lose track of
        // the channel.
        prefs.addChannelId(id)
        // A failure here is only logged. The channel id is still returned and used.
        runCatching { TvContract.requestChannelBrowsable(context, id) }
            .onFailure { Log.w(TAG, "Launcher did not take channel $id", it) }
        return id
    }

    private fun TvChannelProgram.toContentValues(channelId: Long, weight: Int): ContentValues = ContentValues().apply {
        put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
        // A non-null season makes the program an episode; otherwise it is a movie.
        put(
            TvContract.PreviewPrograms.COLUMN_TYPE,
            if (season != null) TvContract.PreviewPrograms.TYPE_TV_EPISODE else TvContract.PreviewPrograms.TYPE_MOVIE
        )
        put(TvContract.PreviewPrograms.COLUMN_TITLE, title)
        episodeTitle?.let { put(TvContract.PreviewPrograms.COLUMN_EPISODE_TITLE, it) }
        season?.let { put(TvContract.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER, it.toString()) }
        episode?.let { put(TvContract.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, it.toString()) }
        artwork?.let {
            put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, it)
            put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, TvContract.PreviewPrograms.ASPECT_RATIO_16_9)
        }
        // Duration and playback position are written only when the duration is positive.
        if (durationMs > 0) {
            put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMs.toInt())
            put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMs.toInt())
        }
        // The internal provider id is the program's videoId.
        put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, videoId)
        put(TvContract.PreviewPrograms.COLUMN_WEIGHT, weight)
        programIntentUri(this@toContentValues)?.let { put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, it) }
    }

    /** The app's start carrying the extras MainActivity's launch navigation reads (stream screen of the title). */
    internal fun programIntentUri(program: TvChannelProgram): String? {
        val pm = context.packageManager
        // The leanback launch intent is preferred over the ordinary one. Without either, the
        // program gets no intent URI.
        val intent = pm.getLeanbackLaunchIntentForPackage(context.packageName) ?: pm.getLaunchIntentForPackage(context.packageName)
            ?: return null
        intent.putExtra("contentId", program.contentId)
            .putExtra("contentType", program.contentType)
            .putExtra("videoId", program.videoId)
            .putExtra("name", program.title)
            .putExtra("poster", program.poster).putExtra("backdrop", program.backdrop).putExtra("logo", program.logo)
        // Season, episode and episode title extras are added only when present.
        program.season?.let { intent.putExtra("season", it) }
        program.episode?.let { intent.putExtra("episode", it) }
        program.episodeTitle?.let { intent.putExtra("episodeTitle", it) }
        // URI_INTENT_SCHEME serializes the intent and its extras into an intent: string that the
        // provider can store.
        return intent.toUri(Intent.URI_INTENT_SCHEME)
    }

    /** The app's own start (the leanback launcher entry on a TV). */
    private fun launchIntentUri(): String? {
        val pm = context.packageManager
        val intent = pm.getLeanbackLaunchIntentForPackage(context.packageName) ?: pm.getLaunchIntentForPackage(context.packageName)
        return intent?.toUri(Intent.URI_INTENT_SCHEME)
    }

    private companion object {
        const val TAG = "AndroidTvChannelManager"
    }
}
