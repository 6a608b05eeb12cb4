package com.sysalin.tv.core.iptv

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.exoplayer.ExoPlayer

/**
 * Entrega um `ExoPlayer` vivo da Live TV (opcionalmente em mudo) para o próximo
 * player, que o assume via [take]. Se ninguém o pegar em 2 s, ele é liberado.
 */
object LivePlayerHandoff {

    class Handoff(val player: ExoPlayer, val variantId: String, val categoryId: String?)

    private var pending: Handoff? = null
    private val main = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper; releases an offered player nobody took so its muted audio and
     * decoding stop.
     */
    private val expire = Runnable {      // não consumido (ExoPlayer) → mata o som oculto
        pending?.player?.release()
        pending = null
    }

    /**
     * Marca que ao fechar o player o usuário deve voltar para o canal [variantId]
     * (e tela [categoryId] para o foco). Consumido por [takeReturn].
     */
    class ReturnTo(val variantId: String, val categoryId: String?, val atMs: Long)

    @Volatile private var returnTo: ReturnTo? = null

    fun markReturn(variantId: String, categoryId: String?) {
        returnTo = ReturnTo(variantId, categoryId, SystemClock.elapsedRealtime())
    }

    /** Lê e consome o retorno pendente (descarta se expirou). */
    fun takeReturn(): ReturnTo? {
        val r = returnTo ?: return null
        returnTo = null
        // A return mark older than 30 s is consumed but not returned.
        return if (SystemClock.elapsedRealtime() - r.atMs < 30_000L) r else null
    }

    fun offer(player: ExoPlayer, variantId: String, categoryId: String?, mute: Boolean) {
        // A new offer cancels the old timeout, releases the previous player unless it is the same
        // instance, then restarts the 2 s window.
        main.removeCallbacks(expire)
        pending?.let { if (it.player !== player) it.player.release() }
        if (mute) player.volume = 0f
        pending = Handoff(player, variantId, categoryId)
        main.postDelayed(expire, 2000)
    }

    /** Entrega o player se [accept] aceitar a variante pendente; reativa o som/play. */
    fun take(accept: (String) -> Boolean): Handoff? {
        val h = pending ?: return null
        // A rejected variant leaves the player pending; the expiry timer still runs.
        if (!accept(h.variantId)) return null
        main.removeCallbacks(expire)
        pending = null
        h.player.volume = 1f                      // reabre o áudio
        // Paused (the live player's Play/Pause key), it plays on from the live edge, as that key resumes it (it went on
        // from the moment it was paused, behind what is on air).
        if (!h.player.playWhenReady) h.player.seekToDefaultPosition()
        h.player.playWhenReady = true
        return h
    }
}
