package com.sysalin.tv.core.iptv

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Awaits an OkHttp [Call] asynchronously (no blocking).
 *
 * Devolve um `JSONArray` ou `JSONObject` conforme o que o servidor mandou.
 * 401/403 lança [IptvAuthorizationException]; corpo vazio, não-JSON ou outra
 * resposta de erro lança [IOException] com mensagem clara.
 */
suspend fun Call.awaitIptvJson(): Any = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // The continuation may already be cancelled, and resuming it twice would throw.
            if (cont.isActive) {
                cont.resumeWithException(IOException("Não foi possível conectar ao servidor IPTV.", e))
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val result = runCatching {
                response.use { resp ->
                    // 401/403 = login recusado pelo servidor
                    if (resp.code == 401 || resp.code == 403) {
                        throw IptvAuthorizationException()
                    }
                    // qualquer outra falha HTTP
                    if (!resp.isSuccessful) throw IOException("Servidor IPTV respondeu ${resp.code}.")
                    // The body is trimmed, the BOM prefix is removed, and it is trimmed again, so
                    // whitespace on either side of the BOM is handled. An empty body is not null;
                    // it reaches the `else` branch as an invalid response.
                    val body = resp.body?.string()?.trim()
                        ?.removePrefix("\ufeff")
                        ?.trim()
                        ?: throw IOException("Resposta vazia do servidor IPTV.")
                    when {
                        body.startsWith('[') -> JSONArray(body)
                        body.startsWith('{') -> JSONObject(body)
                        else -> throw IOException("Resposta inválida do servidor IPTV.")
                    }
                }
            }
            // Failures that are not IOException, such as JSON parse errors, are wrapped so callers
            // only need to catch IOException for bad responses.
            if (cont.isActive) result.fold(cont::resume) { cont.resumeWithException(if (it is IOException) it else IOException("Resposta inválida do servidor IPTV.", it)) }
        }
    })
}
