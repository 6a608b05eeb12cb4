/*
 * Keeps every setting in one private SharedPreferences file. Each getter returns its built-in
 * default when the key is absent, and each setter writes through apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.ui.geometry.Offset

/**
 * Persisted values for [RetroTouchControls], the on-screen gamepad overlay.
 * Everything is global except the button mapping, which is keyed by platform.
 */
object RetroTouchPrefs {
    /**
     * Every accessor looks the file up again by the name "retro_touch" instead of holding a
     * reference to it.
     */
    private fun prefs(c: Context): SharedPreferences =
        c.getSharedPreferences("retro_touch", Context.MODE_PRIVATE)

    // ── Global: visibility / appearance / feel ────────────────────────────────
    fun enabled(c: Context): Boolean = prefs(c).getBoolean("enabled", true)
    fun setEnabled(c: Context, v: Boolean) { prefs(c).edit().putBoolean("enabled", v).apply() }

    /**
     * Unset values read as opacity 0.75 and scale 1.0. The setters store any float as given, with
     * no range check.
     */
    fun opacity(c: Context): Float = prefs(c).getFloat("opacity", 0.75f)
    fun setOpacity(c: Context, v: Float) { prefs(c).edit().putFloat("opacity", v).apply() }

    fun scale(c: Context): Float = prefs(c).getFloat("scale", 1.0f)
    fun setScale(c: Context, v: Float) { prefs(c).edit().putFloat("scale", v).apply() }

    fun vibrate(c: Context): Boolean = prefs(c).getBoolean("vibrate", true)
    fun setVibrate(c: Context, v: Boolean) { prefs(c).edit().putBoolean("vibrate", v).apply() }

    fun analog(c: Context): Boolean = prefs(c).getBoolean("analog", true)
    fun setAnalog(c: Context, v: Boolean) { prefs(c).edit().putBoolean("analog", v).apply() }

    // ── Global: which pads show ───────────────────────────────────────────────
    fun shown(c: Context, part: String): Boolean = prefs(c).getBoolean("show_$part", true)
    /**
     * The key is "show_" plus part, so part "left" is stored as show_left, and a missing key
     * counts as shown.
     */
    fun setShown(c: Context, part: String, v: Boolean) {
        prefs(c).edit().putBoolean("show_$part", v).apply()
    }

    // ── Per-platform: button mapping ──────────────────────────────────────────
    fun mapping(c: Context, platform: String, slot: String, default: Int): Int =
        prefs(c).getInt("map_${platform}_$slot", default)
    /**
     * The key joins platform and slot, so platform "p1" with slot "a" is stored as map_p1_a.
     */
    fun setMapping(c: Context, platform: String, slot: String, code: Int) {
        prefs(c).edit().putInt("map_${platform}_$slot", code).apply()
    }

    // ── Global: pad positions (drag handles). key = left | right | system ──────
    fun offset(c: Context, key: String): Offset {
        val p = prefs(c)
        // Missing coordinates read as 0, so a pad that was never dragged sits at Offset(0, 0).
        return Offset(p.getFloat("${key}_x", 0f), p.getFloat("${key}_y", 0f))
    }
    fun setOffset(c: Context, key: String, o: Offset) {
        prefs(c).edit().putFloat("${key}_x", o.x).putFloat("${key}_y", o.y).apply()
    }
    fun resetLayout(c: Context) {
        val e = prefs(c).edit()
        // Only the left, right and system position keys are removed, and all other settings and
        // mappings stay.
        for (k in listOf("left", "right", "system")) { e.remove("${k}_x"); e.remove("${k}_y") }
        e.apply()
    }
    /**
     * clear() drops every key in the file, so every later read returns its default.
     */
    fun resetAll(c: Context) { prefs(c).edit().clear().apply() }
}
