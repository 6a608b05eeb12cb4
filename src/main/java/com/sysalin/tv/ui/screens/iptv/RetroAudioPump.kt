/*
 * Plays emulator audio by pulling 16-bit samples from NativeRetroCore on a background thread and
 * writing them to an AudioTrack. start builds the track at the core's sample rate and launches the
 * loop. The caller-owned paused flag idles that loop, while setPaused pauses the track and flushes
 * it. stop ends the loop and then releases the track.
 */
package com.sysalin.tv.ui.screens.iptv

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.vellenix.plus.mobile.NativeRetroCore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.ranges.coerceIn

/** Streams emulator audio out to an [AudioTrack] as stereo 16-bit PCM. */
class RetroAudioPump(private val handle: Long, private val paused: AtomicBoolean) {

    private var track: AudioTrack? = null
    private var thread: Thread? = null
    private val running = AtomicBoolean(false)

    fun start() {
        // Only the first call since the last stop gets past this check, so repeated calls build no
        // second track or thread.
        if (!running.compareAndSet(false, true)) return
        // Keeps the rate within 8000..192000 Hz; a reported 0 becomes 8000.
        val rate = NativeRetroCore.nativeGetSampleRate(handle).coerceIn(8000, 192000)
        val minBuffer = AudioTrack.getMinBufferSize(
            rate,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        if (minBuffer <= 0) return
        // The buffer is at least 16384 bytes, which is 4096 stereo 16-bit frames.
        track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(rate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build(),
            )
            .setBufferSizeInBytes(maxOf(minBuffer, 4096 * 4))
            .build()
        track?.play()
        thread = Thread {
            val buffer = ShortArray(4096)
            while (running.get()) {
                // While the flag is set, the loop drains no samples from the core.
                if (paused.get()) {
                    Thread.sleep(30)
                    continue
                }
                // The result counts the shorts to write; a non-positive count makes the loop back
                // off for 8 ms.
                val samples = NativeRetroCore.nativeReadAudio(handle, buffer, buffer.size)
                if (samples > 0) {
                    // The write return value is ignored, so any shorts it does not accept are lost
                    // when the buffer is refilled.
                    track?.write(buffer, 0, samples, AudioTrack.WRITE_NON_BLOCKING)
                } else {
                    Thread.sleep(8)
                }
            }
        }.apply {
            name = "retro-audio"
            start()
        }
    }

    /** Mute or resume output; clears the native audio buffer on resume. */
    fun setPaused(value: Boolean) {
        if (value) {
            track?.run {
                runCatching { pause(); flush() }
            }
        } else {
            // Discards audio queued in the core during the pause so stale samples are not played.
            NativeRetroCore.nativeClearAudio(handle)
            track?.run { runCatching { play() } }
        }
    }

    fun stop() {
        running.set(false)
        // Waits up to 500 ms for the loop to exit before the track is released.
        thread?.join(500)
        thread = null
        track?.run {
            runCatching {
                pause()
                flush()
                stop()
                release()
            }
        }
        track = null
    }
}
