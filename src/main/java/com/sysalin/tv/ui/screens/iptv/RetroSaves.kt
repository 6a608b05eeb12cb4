package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.RetroDiscs
import com.sysalin.tv.core.iptv.RetroGame
import com.vellenix.plus.mobile.NativeRetroCore
import java.io.File

/** Battery save (SRAM) of a game, in the saves folder the core is given; all discs of a game share it. */
internal fun retroSramFile(context: Context, game: RetroGame): File =
    File(context.getDir("retro_saves", Context.MODE_PRIVATE), "${RetroDiscs.saveKey(game)}.srm")

/** The quick-save slot of a disc (or game) slug. */
private fun retroStateFile(context: Context, slug: String): File =
    File(context.filesDir, "retro/states/$slug.state")

/** Saves the running core's state for [slug]; the message to show. */
internal fun saveRetroState(context: Context, slug: String, handle: Long): String {
    if (handle == 0L || slug.isBlank()) return "Jogo ainda não iniciado."
    val state = runCatching { NativeRetroCore.nativeSerialize(handle) }.getOrNull()
        ?: return "Não foi possível salvar o estado."
    return runCatching {
        val file = retroStateFile(context, slug)
        file.parentFile?.mkdirs()
        file.writeBytes(state)
        "Estado salvo."
    }.getOrDefault("Não foi possível salvar o estado.")
}

/** Restores the state saved for [slug] into the running core; the message to show. */
internal fun loadRetroState(context: Context, slug: String, handle: Long): String {
    if (handle == 0L || slug.isBlank()) return "Jogo ainda não iniciado."
    val file = retroStateFile(context, slug)
    if (!file.isFile) return "Nenhum estado salvo para este jogo."
    val ok = runCatching { NativeRetroCore.nativeUnserialize(handle, file.readBytes()) }.getOrDefault(false)
    return if (ok) "Estado carregado." else "Não foi possível carregar o estado."
}
