package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.hardware.input.InputManager
import android.os.Handler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sysalin.tv.core.iptv.RetroGame

/*
 * Detecta desconexão de controle físico em tempo de execução enquanto o emulador roda.
 */
class RetroPlayerInputDeviceListener(private val main: android.os.Handler, private val isPhone: Boolean, private val runningNow: State<Boolean>, private val webConnectedNow: State<Collection<*>>, private val context: Context, private val webInput: RetroWebInput, private val showControllerModal: MutableState<Boolean>, private val game: MutableState<RetroGame?>, private val webServer: MutableState<RetroWebControllerServer?>, private val paused: MutableState<Boolean>) : InputManager.InputDeviceListener {
    override fun onInputDeviceAdded(deviceId: Int) {}
    override fun onInputDeviceChanged(deviceId: Int) {}
    /**
     * Removal is not acted on at once: the check runs 600 ms later on the main handler, so a
     * device that reconnects meanwhile keeps the modal hidden.
     */
    override fun onInputDeviceRemoved(deviceId: Int) {
        // Pequeno atraso antes de reavaliar o estado.
        main.postDelayed(Runnable {
            // Re-check tudo após o atraso, com os valores mais atuais.
            if (isPhone || !runningNow.value || showControllerModal.value || !webConnectedNow.value.isEmpty()) return@Runnable
            // Any other physical controller still present means no fallback is needed.
            if (temControleFisico()) return@Runnable // outro dispositivo físico ainda conectado
            val session: RetroWebControllerSession = RetroWebControllerSession
            // A missing game gives the title "Jogo" and an empty platform instead of failing.
            val server: RetroWebControllerServer? = session.acquire(context, game.value?.title ?: "Jogo", game.value?.platform ?: "", webInput)
            // Só mostra o modal se o servidor está pronto.
            if (server != null && server.isReady()) {
                webServer.value = server
                // Pause is set before the modal is shown, so the emulator stops while the player
                // connects a web controller.
                paused.value = true
                showControllerModal.value = true
            }
        }, 600L)
    }
}
