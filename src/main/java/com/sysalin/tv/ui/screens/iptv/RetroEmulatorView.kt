/*
 * Runs a native emulator core, given as a handle, inside an Android view. `start` launches a frame
 * thread and an audio thread. The frame thread steps the core at its reported frame rate and
 * copies each frame into a bitmap that `onDraw` scales onto the screen. The audio thread drains
 * core samples into an `AudioTrack`. The bitmap is shared between the frame thread and drawing
 * under `lock`. Key and motion events go through `RetroKeyMapper` to core buttons and axes.
 * `stopAndDestroy` signals both loops to end, then joins them on a cleanup thread before it
 * releases audio and destroys the handle.
 */
package com.sysalin.tv.ui.screens.iptv

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.VibrationEffect
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.vellenix.plus.mobile.NativeRetroCore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.LockSupport
import kotlin.math.max

internal class RetroEmulatorView(
    context: Context,
    private val platform: String,
    private val onMenu: () -> Unit,
    private val onRumble: (Int, Int) -> Unit = { _, _ -> },
    private val keepAspect: Boolean = false
) : View(context) {
    private val running = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)
    private val lock = Any()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    // Largest frame the core may fill, with a row stride of 1024; reported frame sizes are clamped
    // to these bounds.
    private val pixels = IntArray(1024 * 768)
    // Placeholder size that is replaced once a frame of a different size arrives.
    private var bitmap = Bitmap.createBitmap(256, 240, Bitmap.Config.ARGB_8888)
    private val keys = RetroKeyMapper(platform)
    // Zero means no core is attached, and the input handlers check for it before calling native
    // code.
    private var nativeHandle = 0L
    private var frameThread: Thread? = null
    private var audioThread: Thread? = null
    private var audioTrack: AudioTrack? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
    }

    @SuppressLint("MissingPermission")
    private fun pulseController(deviceId: Int) {
        val vibrator = InputDevice.getDevice(deviceId)?.vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(24L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(24L)
        }
    }

    private fun frameLoop(handle: Long) {
        runCatching { Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY) }
        // The frame period comes from the fps clamped to 30..120. For example, 60 fps gives 1e9 /
        // 60 = 16,666,666 ns.
        val frameNs = (1_000_000_000.0 / NativeRetroCore.nativeGetFps(handle).coerceIn(30.0, 120.0)).toLong()
        var next = System.nanoTime()
        var frameCount = 0
        while (running.get()) {
            if (paused.get()) {
                Thread.sleep(30)
                // Resetting the schedule while paused keeps a resume from running a burst of
                // catch-up frames.
                next = System.nanoTime()
                continue
            }
            // Pixels are copied only when the call returns 1.
            if (NativeRetroCore.nativeRunFrame(handle, pixels, 1024, 768) == 1) {
                val w = NativeRetroCore.nativeGetFrameWidth(handle).coerceIn(1, 1024)
                val h = NativeRetroCore.nativeGetFrameHeight(handle).coerceIn(1, 768)
                synchronized(lock) {
                    // The bitmap is replaced inside the lock, so `onDraw` never draws while the
                    // reference is swapped or the pixels are half written.
                    if (bitmap.width != w || bitmap.height != h) {
                        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    }
                    // A stride of 1024 matches the buffer's row width, so only the top-left w×h
                    // region is copied.
                    bitmap.setPixels(pixels, 0, 1024, 0, 0, w, h)
                }
                postInvalidateOnAnimation()
                // Rumble state is polled every third frame for both controller ports
                if (++frameCount % 3 == 0) for (port in 0..1) onRumble(port + 1, NativeRetroCore.nativeGetRumble(handle, port))
            }
            // The schedule is absolute, so a frame that overruns slightly is made up by a shorter
            // sleep on the next one.
            next += frameNs
            val sleep = next - System.nanoTime()
            // Resynchronise the schedule when more than four frames behind
            if (sleep > 0L) LockSupport.parkNanos(sleep) else if (sleep < -frameNs * 4) next = System.nanoTime()
        }
    }

    private fun audioLoop(handle: Long) {
        val shorts = ShortArray(4096)
        while (running.get()) {
            if (paused.get()) {
                Thread.sleep(30)
                continue
            }
            val count = NativeRetroCore.nativeReadAudio(handle, shorts, shorts.size)
            // The non-blocking write's return value is ignored, so any samples it does not accept
            // are dropped rather than retried.
            if (count > 0) audioTrack?.write(shorts, 0, count, AudioTrack.WRITE_NON_BLOCKING)
            else Thread.sleep(8)
        }
    }

    private fun stop() {
        // Only signals the loops to end, and they exit after their current iteration. The threads
        // are joined by `stopAndDestroy`.
        running.set(false)
        onRumble(1, 0)
        onRumble(2, 0)
        runCatching {
            audioTrack?.pause()
            audioTrack?.flush()
        }
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        synchronized(lock) {
            val target = if (keepAspect && bitmap.width > 0 && bitmap.height > 0) {
                // A GBA screen gets 3:2 and everything else 4:3. In a 1920×1080 view, 4:3 gives
                // targetWidth = min(1920, 1440) = 1440, left = 240 and top = 0.
                val targetRatio = if (platform == "gba") 1.5f else 4f / 3f
                val targetWidth = minOf(width.toFloat(), height * targetRatio)
                val left = (width - targetWidth) / 2f
                val top = (height - targetWidth / targetRatio) / 2f
                RectF(left, top, left + targetWidth, top + targetWidth / targetRatio)
            } else RectF(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawBitmap(bitmap, null, target, paint)
        }
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val handle = nativeHandle
        // With no core attached or while paused, motion events go to the default handling.
        if (handle == 0L || paused.get()) return super.onGenericMotionEvent(event)
        return keys.motion(event,
            { id, value -> NativeRetroCore.nativeSetButton(handle, id, value) },
            { stick, axis, value ->
                runCatching { NativeRetroCore.nativeSetAxis(handle, stick, axis, value) }
            }) || super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The mode button always opens the menu with a short controller pulse and is never sent to
        // the core.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            pulseController(event.deviceId)
            onMenu()
            return true
        }
        val button = keys.index(keyCode, event) ?: return super.onKeyDown(keyCode, event)
        // The combo is checked only for keys that map to a button. Releasing everything first
        // keeps buttons from staying held in the core while the menu is open.
        if (keys.menuCombo(keyCode, event, true)) {
            keys.releaseAll(nativeHandle)
            onMenu()
            return true
        }
        // Presses are ignored while paused, but releases in `onKeyUp` are still sent, so a key
        // held across a pause gets released.
        if (nativeHandle != 0L && !paused.get()) NativeRetroCore.nativeSetButton(nativeHandle, button, true)
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) return true
        val button = keys.index(keyCode, event) ?: return super.onKeyUp(keyCode, event)
        // Called only to update the combo tracking, and its result is ignored on key up.
        keys.menuCombo(keyCode, event, false)
        if (nativeHandle != 0L) NativeRetroCore.nativeSetButton(nativeHandle, button, false)
        return true
    }

    fun setPaused(value: Boolean) {
        paused.set(value)
        val handle = nativeHandle
        // Pausing flushes queued audio and releases held buttons. Resuming first clears the core's
        // pending audio, so stale samples are not played.
        if (value) {
            runCatching {
                audioTrack?.pause()
                audioTrack?.flush()
            }
            if (handle != 0L) keys.releaseAll(handle)
        } else {
            if (handle != 0L) NativeRetroCore.nativeClearAudio(handle)
            runCatching { audioTrack?.play() }
        }
    }

    fun start(handle: Long) {
        // A second start while running, or a zero handle, is ignored.
        if (running.get() || handle == 0L) return
        nativeHandle = handle
        running.set(true)
        requestFocus()
        frameThread = Thread { frameLoop(handle) }.apply { name = "retro-frame"; start() }
        val rate = NativeRetroCore.nativeGetSampleRate(handle).coerceIn(8000, 192000)
        val min = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        // If no valid minimum buffer size is returned, no track or audio thread is created and the
        // core runs without sound.
        if (min > 0) {
            // The buffer is at least 16384 bytes, or the platform minimum if that is larger.
            audioTrack = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(AudioFormat.Builder().setSampleRate(rate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(max(min, 16384)).build().also { it.play() }
            audioThread = Thread { audioLoop(handle) }.apply { name = "retro-audio"; start() }
        }
    }

    fun stopAndDestroy(handle: Long) {
        // Fields are cleared at once so the view holds no stale handle. The native handle is
        // destroyed only after both loops have returned, because they keep calling into it until
        // they see `running` cleared.
        stop()
        val oldFrame = frameThread
        val oldAudio = audioThread
        val oldTrack = audioTrack
        frameThread = null
        audioThread = null
        audioTrack = null
        nativeHandle = 0L
        Thread {
            oldFrame?.join()
            oldAudio?.join()
            runCatching { oldTrack?.stop(); oldTrack?.release() }
            NativeRetroCore.nativeDestroy(handle)
        }.apply { name = "retro-cleanup"; start() }
    }
}
