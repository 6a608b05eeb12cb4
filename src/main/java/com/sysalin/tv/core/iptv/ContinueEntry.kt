package com.sysalin.tv.core.iptv

import org.json.JSONObject

// Item de "continuar assistindo" (filme ou episódio) com o progresso salvo.
data class ContinueEntry(
    val tipo: String,
    val id: String,
    val name: String,
    val image: String?,
    val positionMs: Long,
    val durationMs: Long,
    val lastWatched: Long,
    val extra: JSONObject = JSONObject(),
    val fromOtherDevice: Boolean = false
) {
    /**
     * Unique per type and id, e.g. "filme|42", so a movie and an episode with the same id stay
     * distinct.
     */
    val key: String get() = "$tipo|$id"
    /**
     * Zero duration yields 0 instead of dividing by zero; a position past the duration is clamped
     * to 1.
     */
    val progress: Float get() = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
}
