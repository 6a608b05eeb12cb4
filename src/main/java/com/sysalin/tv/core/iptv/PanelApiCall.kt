/*
 * Sends one signed request to the panel and returns its JSON reply, running on the IO dispatcher.
 * It first checks that the panel is configured and that activation allows the route. It then
 * builds a timestamp, a random nonce and a signature for protocol 3 or 4. These go into the
 * endpoint's query string with the route, the optional action and the extra parameters. The body
 * is multipart, JSON or form fields, or none for a GET. A non-success status or a missing body
 * raises IOException, and a top-level JSON array is wrapped under "data".
 */
package com.sysalin.tv.core.iptv

import java.io.IOException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

internal suspend fun PanelApi.call(
    route: String,
    action: String? = null,
    query: Map<String, String> = emptyMap(),
    multipart: RequestBody? = null,
    jsonBody: JSONObject? = null,
    fields: Map<String, String>? = null,
): JSONObject = withContext(Dispatchers.IO) {
    // These checks run before any signing or network work, so a refused call costs nothing.
    if (!configured) throw IllegalStateException("A URL e o token do painel não foram configurados.")
    // Bloqueio de ativação: enquanto bloqueado, só as rotas de bootstrap passam.
    if (_activation.value == ActivationState.BLOCKED && route !in ACTIVATION_BOOTSTRAP) {
        throw IllegalStateException("App não ativado. Insira a chave de compra no painel.")
    }
    val requestUrl = panelEndpoint()
    // Seconds since the epoch; for example, 1700000123456 ms becomes "1700000123".
    val timestamp = (System.currentTimeMillis() / 1000).toString()
    val nonceBytes = ByteArray(12).also { random.nextBytes(it) }
    // Each byte becomes two lowercase hex digits, so the nonce is always 24 characters.
    val nonce = nonceBytes.joinToString("") { byte -> "%02x".format(byte) }
    val protocol = if (protocolV4) "4" else "3"
    // v3: HMAC-SHA256 com chave derivada do token do painel.
    // v4: assina via OwnerSeal.sign; assinatura vazia → falha sem chamar o painel.
    val sig = if (protocolV4) {
        // The signed text reverses the route; for example, "auth" gives
        // "<nonce>#htua#<timestamp>#v4".
        OwnerSeal.sign(panelToken, "$nonce#${route.reversed()}#$timestamp#v4")
            .ifBlank { throw IllegalStateException("Integridade do aplicativo comprometida.") }
    } else {
        // The panel can only rebuild this text from the query parameters if the field order stays
        // the same; for example, "auth|1700000123|<nonce>|3".
        val payload = "$route|$timestamp|$nonce|$protocol"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("${panelToken}:YOUR_PANEL_BRIDGE_SECRET".toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // The 32-byte MAC becomes 64 hex characters.
        mac.doFinal(payload.toByteArray(Charsets.UTF_8)).joinToString("") { byte -> "%02x".format(byte) }
    }

    val url = requestUrl.newBuilder()
        .addQueryParameter("route", route)
        .addQueryParameter("app_token", panelToken)
        .addQueryParameter("app_protocol", protocol)
        .addQueryParameter("app_ts", timestamp)
        .addQueryParameter("app_nonce", nonce)
        .addQueryParameter("app_sig", sig)
    action?.let { url.addQueryParameter("action", it) }
    query.forEach { (key, value) -> url.addQueryParameter(key, value) }

    val request = Request.Builder().url(url.build())
    // Only the first body that is not null is sent; for example, passing both jsonBody and fields
    // sends only the JSON.
    if (multipart != null) {
        request.post(multipart)
    } else if (jsonBody != null) {
        request.post(jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
    } else if (fields != null) {
        val form = FormBody.Builder()
        fields.forEach { (key, value) -> form.add(key, value) }
        request.post(form.build())
    } else {
        request.get()
    }

    // use closes the response even when an exception is thrown inside the block.
    client.newCall(request.build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("Painel respondeu ${response.code}.")
        val body = response.body?.string() ?: throw IOException("Resposta vazia do painel.")
        // Respostas que são uma lista JSON crua são normalizadas para
        // {"data": [...]}, para o restante do app não precisar tratar os
        // dois formatos.
        if (body.trimStart().startsWith("[")) return@use JSONObject().put("data", JSONArray(body))
        // Text that is neither an array nor an object makes JSONObject throw, and that exception
        // reaches the caller.
        JSONObject(body)
    }
}
