package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.PcGameInstaller
import com.sysalin.tv.core.iptv.PcGames
import com.sysalin.tv.core.iptv.PcInstallState
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.RetroCoreStore
import com.sysalin.tv.core.iptv.RetroDownloadState
import com.sysalin.tv.core.iptv.RetroGame
import com.vellenix.plus.mobile.NativeRetroCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carrega o jogo do `slug`, baixa núcleo e ROM e prepara o player.
 */
internal suspend fun retroPlayerLaunch(
    slug: String,
    catalog: RetroCatalog,
    context: android.content.Context,
    isPhone: Boolean,
    webInput: RetroWebInput,
    phase: androidx.compose.runtime.MutableState<PlayerPhase>,
    game: androidx.compose.runtime.MutableState<RetroGame?>,
    webServer: androidx.compose.runtime.MutableState<RetroWebControllerServer?>,
    playGate: androidx.compose.runtime.MutableState<kotlinx.coroutines.CompletableDeferred<Unit>?>,
    showControllerModal: androidx.compose.runtime.MutableState<Boolean>,
    glRequest: androidx.compose.runtime.MutableState<RetroGlRequest?>,
    handle: androidx.compose.runtime.MutableState<Long>,
) {
    phase.value = PlayerPhase.Loading
    try {
        // Jogo de PC: mesmo player, mas o download/instalação em si é
        // delegado a `PcGames`. O resto do pipeline é idêntico.
        val pcInstaller = if (slug.startsWith("pc:")) PcGames.byId(slug.removePrefix("pc:")) else null
        // PC games are not in the catalog: a RetroGame is built from the installer with an empty
        // romUrl, and platform "psp" selects the core that runs them.
        val rgame = pcInstaller?.let {
            RetroGame(
                id = it.id,
                title = it.title,
                slug = slug,
                platform = "psp",
                cover = it.coverUrl() ?: "",
                downloadUrl = "",
            )
        } ?: catalog.details(slug)
        game.value = rgame
        // Checked after game is set so the screen can show the title even when the emulator is
        // unavailable.
        if (!NativeRetroCore.available) {
            throw IllegalStateException("Emulador indisponível neste aparelho.")
        }

        // The core download comes first; its progress reuses the Downloading phase, then the ROM
        // or PC install overwrites it.
        val corePath = RetroCoreStore.ensureCore(context, rgame.platform) { r, t ->
            phase.value = PlayerPhase.Downloading(RetroDownloadState.Downloading(r, t))
        }
        val romFile = if (pcInstaller != null) {
            val gameDir = pcInstaller.install(context) { st ->
                when (st) {
                    is PcInstallState.Downloading ->
                        phase.value = PlayerPhase.Downloading(
                            RetroDownloadState.Downloading(st.bytes, st.total)
                        )
                    is PcInstallState.Checking ->
                        phase.value = PlayerPhase.Downloading(RetroDownloadState.Connecting)
                    else -> {}
                }
            }
            // The path is resolved against the install directory, and a game without a main file
            // fails here after the install has already run.
            val main = pcInstaller.romFile
                ?: throw IllegalStateException("Jogo sem arquivo principal.")
            java.io.File(gameDir, main)
        } else {
            catalog.download(context, rgame) { state -> phase.value = PlayerPhase.Downloading(state) }
        }

        phase.value = PlayerPhase.Starting

        // Pré-aquece o controle web antes de carregar a ROM.
        // Phones e TV com controle físico pulam o modal e jogam direto.
        val webSrv: RetroWebControllerServer? = if (isPhone || temControleFisico()) {
            null
        } else {
            // A session that is not ready is discarded, and the game starts without the modal.
            RetroWebControllerSession.acquire(context, rgame.title, rgame.platform, webInput)
                ?.takeIf { it.isReady() }
        }
        if (webSrv != null) {
            webServer.value = webSrv
            // Cria um novo gate e abre o modal do controle.
            val gate = kotlinx.coroutines.CompletableDeferred<Unit>()
            // The gate is published before the modal opens so the confirm action always finds a
            // gate to complete.
            playGate.value = gate
            showControllerModal.value = true
            // Bloqueia o resto até o usuário confirmar.
            // `CancellationException` propaga normalmente durante a espera.
            gate.await()
        }

        val savesDir = context.getDir("retro_saves", Context.MODE_PRIVATE)
        val systemDir = context.getDir("retro_system", Context.MODE_PRIVATE)
        // Hardware platforms are not started here; the GL renderer receives the paths in
        // glRequest, so phase stays Starting and handle is not set on this path.
        if (NativeRetroCore.isHardwarePlatform(rgame.platform)) {
            // Plataformas com aceleração de hardware: prepara o sistema do PPSSPP e
            // entrega o core-path, a ROM e as pastas de estado ao renderer GL.
            catalog.ensurePpssppSystem(context, systemDir)
            glRequest.value = RetroGlRequest(corePath, romFile.absolutePath, savesDir.absolutePath, systemDir.absolutePath)
        } else {
            val h = withContext(Dispatchers.IO) { createCoreJob(corePath, romFile, savesDir, systemDir) }
            // A handle of 0 means the core could not be created, so the ROM is never loaded on it.
            if (h == 0L) throw IllegalStateException("O emulador não conseguiu abrir esta ROM.")
            withContext(Dispatchers.IO) { setSramPathJob(h, context, rgame) }
            handle.value = h
            phase.value = PlayerPhase.Running
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown before the generic handler so a cancelled launch ends the
        // coroutine instead of being shown as a Failed phase.
        throw e
    } catch (e: Exception) {
        phase.value = PlayerPhase.Failed(e.message ?: "Falha ao iniciar o jogo.")
    }
}
