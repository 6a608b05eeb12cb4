package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvServer
import com.sysalin.tv.core.iptv.XtreamRepository
import java.util.concurrent.CancellationException

/**
 * Troca para o servidor escolhido; uma falha vira a mensagem de erro da tela.
 */
internal suspend fun switchIptvServer(
    repository: XtreamRepository,
    servers: List<IptvServer>,
    next: Int,
    errorState: MutableState<String?>
) {
    try {
        // Throws IndexOutOfBoundsException if next is outside servers, and that is reported as an
        // error message too.
        repository.switchServer(servers[next].key)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        setErrorMessage(errorState, error.message ?: "Não foi possível trocar de servidor.")
    }
}
