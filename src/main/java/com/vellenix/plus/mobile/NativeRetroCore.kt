package com.vellenix.plus.mobile

import android.content.Context
import com.sysalin.tv.core.iptv.RetroCoreStore

/**
 * JNI entry points for the native bridge; every external call needs available to be true first, or
 * it throws UnsatisfiedLinkError.
 */
object NativeRetroCore {
    // Gamepad button constants.
    const val BTN_UP = 0
    const val BTN_DOWN = 1
    const val BTN_LEFT = 2
    const val BTN_RIGHT = 3
    const val BTN_B = 4
    const val BTN_A = 5
    const val BTN_START = 6
    const val BTN_SELECT = 7
    const val BTN_Y = 8
    const val BTN_X = 9
    const val BTN_L = 10
    const val BTN_R = 11
    const val BTN_L2 = 12
    const val BTN_R2 = 13
    const val BTN_L3 = 14
    const val BTN_R3 = 15

    // Loads the JNI library once per process; false if it can't be loaded.
    val available: Boolean by lazy {
        try {
            System.loadLibrary("mobile_native_retro_bridge")
            true
        } catch (_: Throwable) {
            false
        }
    }

    /** Local absolute core path, or null if the bridge library or the core is missing. */
    fun corePath(context: Context, platform: String): String? {
        // Without the bridge a core file is useless, so null is returned even when the core is on
        // disk.
        if (!available) return null
        return RetroCoreStore.localCore(context, platform)?.absolutePath
    }

    /** True for PSP platform names, whose cores use hardware rendering. */
    fun isHardwarePlatform(platform: String): Boolean =
        platform.lowercase() in setOf("psp", "playstation-portable")

    external fun nativeGetDeviceProfile(): String
    /**
     * Returns the handle that every other call takes; it is passed back to nativeDestroy when the
     * session ends.
     */
    external fun nativeCreate(
        corePath: String,
        romPath: String,
        saveDir: String,
        systemDir: String,
        lowMemory: Boolean,
        requestedPlayers: Int,
        allowHardwareRender: Boolean,
    ): Long
    /**
     * Frame pixels go into the caller's array, which is sized width by height.
     */
    external fun nativeRunFrame(handle: Long, pixels: IntArray, width: Int, height: Int): Int
    external fun nativePresent(handle: Long)
    external fun nativeSetSurfaceSize(handle: Long, width: Int, height: Int)

    external fun nativeIsHardwareRender(handle: Long): Boolean
    external fun nativeReset(handle: Long)
    external fun nativeRunFrames(handle: Long, count: Int): Int
    /** Swap / insert a disc. true if the core accepted the disc. */
    external fun nativeSwapDisc(handle: Long, path: String): Boolean

    external fun nativeSaveSram(handle: Long): Boolean
    external fun nativeSetSramPath(handle: Long, path: String)
    external fun nativeGetSampleRate(handle: Long): Int
    /**
     * Fills at most maxSamples entries of outSamples, which must be at least that long.
     */
    external fun nativeReadAudio(handle: Long, outSamples: ShortArray, maxSamples: Int): Int
    /** Discard all pending audio. */
    external fun nativeClearAudio(handle: Long)
    /**
     * Nullable because a state snapshot can fail.
     */
    external fun nativeSerialize(handle: Long): ByteArray?
    external fun nativeUnserialize(handle: Long, state: ByteArray): Boolean
    external fun nativeSetButton(handle: Long, button: Int, pressed: Boolean)
    /** Press a button for `player`. See `nativeSetButton`. */
    external fun nativeSetButtonForPlayer(handle: Long, player: Int, button: Int, pressed: Boolean)
    /** Analog stick input for the player. */
    external fun nativeSetAxis(handle: Long, playerIndex: Int, axis: Int, value: Float)

    /** Rumble strength for the port. */
    external fun nativeGetRumble(handle: Long, port: Int): Int

    external fun nativeGetFrameWidth(handle: Long): Int
    external fun nativeGetFrameHeight(handle: Long): Int
    external fun nativeGetFrameCount(handle: Long): Long
    external fun nativeGetFps(handle: Long): Double
    external fun nativeGetQualityLabel(handle: Long): String
    external fun nativeGetPerfStats(handle: Long): FloatArray
    external fun nativeDestroy(handle: Long)
}
