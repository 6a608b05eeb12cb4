package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.vellenix.plus.mobile.NativeRetroCore

/*
 * Libera o handle nativo ao sair, a menos que haja um pedido GL pendente.
 * Usa a View quando ela ainda existe; senão destrói o nativo direto.
 */
internal class EmulatorViewDisposeEffect(private val owned: Long, private val currentView: State<RetroEmulatorView?>, private val glRequest: MutableState<*>) : DisposableEffectResult {
    override fun dispose() {
        // A zero handle means nothing native is owned, so there is nothing to free.
        if (owned == 0L) return
        // Com um pedido GL pendente, nada é liberado aqui.
        if (glRequest.value != null) return
        val view: RetroEmulatorView? = currentView.value
        // Through the View, teardown also stops its rendering; without one the native handle is
        // destroyed directly.
        if (view != null) {
            view.stopAndDestroy(owned)
        } else {
            NativeRetroCore.nativeDestroy(owned)
        }
    }
}
