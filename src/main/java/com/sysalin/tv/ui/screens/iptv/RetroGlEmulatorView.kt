package com.sysalin.tv.ui.screens.iptv

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.VibrationEffect
import android.util.Log
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.vellenix.plus.mobile.NativeRetroCore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** Upper bound of emulated frames run in a single draw callback. */
private const val MAX_FRAMES_PER_VSYNC = 4L

/** After a stall, jump the schedule instead of running every missed frame. */
private const val MAX_CATCHUP_VSYNCS = 8L

/** Initial vblank period (~59.94 Hz) until the core reports its own frame rate. */
private const val NTSC_VBLANK_NANOS = 16_683_350L

/**
 * Embedded libretro emulator: runs the core in-process through [NativeRetroCore] and presents
 * its frames into this [GLSurfaceView]. Audio is pumped by [RetroAudioPump]; the core is
 * destroyed on the GL thread when the view is detached.
 */
@SuppressLint("ViewConstructor")
internal class RetroGlEmulatorView(
    context: Context,
    platform: String,
    private val request: RetroGlRequest,
    /** Core was created; receives the native handle. */
    private val onCreated: (Long) -> Unit,
    /** Core creation failed; receives a user-facing message. */
    private val onFailed: (String) -> Unit,
    /** Menu hotkey was pressed. */
    private val onMenu: () -> Unit,
) : GLSurfaceView(context) {

    @Volatile private var audio: RetroAudioPump? = null
    @Volatile private var failed = false
    @Volatile private var pendingSize: Pair<Int, Int>? = null
    @Volatile private var handle = 0L
    private val paused = AtomicBoolean(false)
    private val keys = RetroKeyMapper(platform)
    private val main = Handler(Looper.getMainLooper())
    private val everyVsync = PhoneUiPolicy.isPhone(context)
    private var vsyncCount = 0L
    private var emulationStartNs = 0L
    private var emulatedVblanks = 0L
    private var vblankPeriodNs = NTSC_VBLANK_NANOS

    init {
        setEGLContextClientVersion(3)
        setEGLConfigChooser(8, 8, 8, 8, 24, 8)
        // Non-phone devices render into a fixed 720p backbuffer.
        if (!PhoneUiPolicy.isPhone(context)) holder.setFixedSize(1280, 720)
        setPreserveEGLContextOnPause(true)
        setRenderer(object : GLSurfaceView.Renderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                // With the EGL context preserved on pause, a later surface creation must not boot
                // a second core.
                if (handle != 0L || failed) return
                val created = runCatching {
                    NativeRetroCore.nativeCreate(
                        request.corePath, request.romPath, request.saveDir, request.systemDir,
                        false, 1, true,
                    )
                }.getOrDefault(0L)
                if (created == 0L) {
                    failed = true
                    main.post { onFailed("O emulador n\u00e3o conseguiu abrir este jogo.") }
                    return
                }
                handle = created
                runCatching { Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY) }
                // Clamping keeps a zero or absurd reported rate from giving a division by zero or
                // an extreme period.
                vblankPeriodNs = (1e9 / NativeRetroCore.nativeGetFps(created).coerceIn(30.0, 120.0)).toLong()
                val pump = RetroAudioPump(created, paused)
                pump.start()
                audio = pump
                main.post { onCreated(created) }
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                if (handle != 0L) NativeRetroCore.nativeSetSurfaceSize(handle, width, height)
                pendingSize = width to height
            }

            override fun onDrawFrame(gl: GL10?) {
                val target = handle
                if (target == 0L) return
                // The size is applied here because the handle may still be zero when
                // onSurfaceChanged runs, before the core exists.
                val size = pendingSize
                if (size != null) {
                    NativeRetroCore.nativeSetSurfaceSize(target, size.first, size.second)
                    pendingSize = null
                }
                if (paused.get()) {
                    NativeRetroCore.nativePresent(target)
                    // Clearing the start makes resume begin a fresh schedule instead of treating
                    // the paused time as missed frames.
                    emulationStartNs = 0L
                    return
                }
                val now = System.nanoTime()
                // The core may change its frame rate at runtime; a changed period resets the
                // schedule so the vblank count restarts against the new timing.
                val period = (1e9 / NativeRetroCore.nativeGetFps(target).coerceIn(20.0, 120.0)).toLong()
                if (period != vblankPeriodNs) {
                    vblankPeriodNs = period
                    emulationStartNs = 0L
                }
                if (emulationStartNs == 0L) {
                    emulationStartNs = now
                    emulatedVblanks = 0L
                }
                // Number of emulated vblanks that are due by wall-clock time.
                var due = (now - emulationStartNs) / vblankPeriodNs - emulatedVblanks
                // Rebasing the start so exactly two vblanks are due drops the backlog instead of
                // running it over many draws.
                if (due > MAX_CATCHUP_VSYNCS) {
                    emulationStartNs = now - vblankPeriodNs * (emulatedVblanks + 2)
                    due = 2L
                }
                // Phones may skip a draw when nothing is due; other devices render only every
                // other vsync, so each draw runs at least one frame.
                val frames = due.coerceIn(if (everyVsync) 0L else 1L, MAX_FRAMES_PER_VSYNC).toInt()
                // Nothing is due yet, so the last frame is presented again to keep the surface
                // filled.
                if (frames == 0) {
                    NativeRetroCore.nativePresent(target)
                    return
                }
                NativeRetroCore.nativeRunFrames(target, frames)
                emulatedVblanks += frames
            }
        })
        // Draws are driven by the Choreographer callback, not by continuous rendering.
        renderMode = RENDERMODE_WHEN_DIRTY
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
    }

    fun reset() {
        val target = handle
        // Reset is queued so it runs on the GL thread between draws.
        if (target != 0L) queueEvent { NativeRetroCore.nativeReset(target) }
    }

    fun setPaused(value: Boolean) {
        paused.set(value)
        audio?.setPaused(value)
        val target = handle
        // Held buttons are released on pause so none stay pressed in the core while input is
        // ignored.
        if (value && target != 0L) keys.releaseAll(target)
    }

    private fun destroyCore() {
        val target = handle
        if (target == 0L) return
        // Clearing the handle first makes draw, input and reset calls from this point on skip the
        // core.
        handle = 0L
        audio?.stop()
        audio = null
        // Destroy on the GL thread and wait (bounded) until it has run.
        val latch = CountDownLatch(1)
        // Native destruction runs on the GL thread, where the core's GL state lives; the wait
        // keeps the detach from finishing while that thread may still use it.
        queueEvent {
            // A pump started on the GL thread after the stop above is stopped here, before the
            // core goes away.
            audio?.stop()
            audio = null
            runCatching { NativeRetroCore.nativeDestroy(target) }
                .onFailure { Log.e("RetroGl", "destroy failed", it) }
            latch.countDown()
        }
        // On timeout the detach goes on; the destroy event may still run later.
        if (!latch.await(3L, TimeUnit.SECONDS)) Log.w("RetroGl", "core destroy timed out")
    }

    /** Best-effort controller haptic. Devices without a vibrator return without an effect. */
    private fun pulseController(deviceId: Int) {
        val vibrator = InputDevice.getDevice(deviceId)?.vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(24L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(24L)
        }
    }

    // Phones request a render on every vsync; other devices on every other vsync.
    private val vsync = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // The view can be removed while a vsync is already queued; don't re-post in that case.
            if (!isAttachedToWindow) return
            // The counter is read before it increments, so renders are requested on vsyncs 0, 2, 4
            // and so on.
            if (everyVsync || vsyncCount++ % 2L == 0L) requestRender()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Choreographer.getInstance().postFrameCallback(vsync)
    }

    override fun onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(vsync)
        destroyCore()
        super.onDetachedFromWindow()
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val target = handle
        // Motion input is ignored while paused or before the core exists and goes to the default
        // handling.
        if (target == 0L || paused.get()) return super.onGenericMotionEvent(event)
        return keys.motion(
            event,
            { id, down -> NativeRetroCore.nativeSetButton(target, id, down) },
            { port, axis, value -> runCatching { NativeRetroCore.nativeSetAxis(target, port, axis, value) } },
        ) || super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The mode button always opens the menu, even before the core exists or while paused.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            pulseController(event.deviceId)
            onMenu()
            return true
        }
        val id = keys.index(keyCode, event)
        if (id != null) {
            val target = handle
            // The menu combo is checked before the button reaches the core, so combo presses open
            // the menu instead of acting in game.
            if (keys.menuCombo(keyCode, event, true)) {
                // Release held buttons so none stay pressed while the menu is open.
                if (target != 0L) keys.releaseAll(target)
                onMenu()
                return true
            }
            // The key is consumed while paused so it does not fall through to other handlers.
            if (target != 0L && !paused.get()) NativeRetroCore.nativeSetButton(target, id, true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The mode release is consumed to pair with its consumed press.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_MODE) return true
        val id = keys.index(keyCode, event)
        if (id != null) {
            // The combo tracker sees every release so its held state stays in step.
            keys.menuCombo(keyCode, event, false)
            // Observe the release while paused too, so no button stays held after resume.
            val target = handle
            if (target != 0L) NativeRetroCore.nativeSetButton(target, id, false)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private companion object {
        val EMPTY = IntArray(1)
    }
}
