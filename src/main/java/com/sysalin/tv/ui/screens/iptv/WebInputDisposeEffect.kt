package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectResult

/*
 * Zera o handle da entrada web, solta os botões e desacopla da sessão.
 */
class WebInputDisposeEffect(private val webInput: RetroWebInput) : DisposableEffectResult {
    override fun dispose() {
        // The handle is cleared first so later web input does not reach a freed core.
        webInput.handle = 0L
        webInput.releaseAll()   // solta TODOS os botoes
        RetroWebControllerSession.detach(webInput)   // desacopla da sessão
    }
}
