/*
 * Installs a PC game while mirroring progress into Compose state, then launches the resulting
 * file.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PcGameInstaller
import com.sysalin.tv.core.iptv.PcInstallState
import java.io.File
import java.util.concurrent.CancellationException

suspend fun playPcGame(
    game: PcGameInstaller,
    context: Context,
    launch: (Context, File) -> Unit,
    state: MutableState<PcInstallState?>,
    installed: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    try {
        // Each progress state from install is written into state; the returned File is what launch
        // receives.
        var installedGame = game.install(context) { newState -> state.value = newState }
        installed.value = true
        state.value = null
        launch(context, installedGame)
    } catch (c: CancellationException) {
        state.value = null
        throw c
    } catch (e: Exception) {
        state.value = null
        error.value = e.message ?: "Não foi possível preparar o jogo."
    }
}
