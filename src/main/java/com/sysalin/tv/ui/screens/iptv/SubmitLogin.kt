/*
 * Runs one login attempt from the login form's state. It picks a DNS, then signs in either
 * directly through the Xtream repository or through the panel, depending on mode. Failures become
 * a message in errorState, and cancellation is rethrown. busyState is reset to false on every
 * outcome; this function never sets it to true.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PanelLoginConfig
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.core.iptv.XtreamListUrl
import com.sysalin.tv.core.iptv.XtreamRepository
import java.util.concurrent.CancellationException

/** Submit do login conforme modo. */
internal suspend fun submitLogin(
    panel: PanelApi,
    xtream: XtreamRepository,
    mode: String,
    pastedListDnsState: androidx.compose.runtime.MutableState<String>,
    configState: androidx.compose.runtime.MutableState<PanelLoginConfig?>,
    selectedDnsIndexState: androidx.compose.runtime.MutableState<Int>,
    usernameState: androidx.compose.runtime.MutableState<String>,
    passwordState: androidx.compose.runtime.MutableState<String>,
    activationCodeState: androidx.compose.runtime.MutableState<String>,
    errorState: androidx.compose.runtime.MutableState<String>,
    busyState: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        // DNS vindo do usuário (cola lista priorizada) ou do select (config do painel).
        val cfg = configState.value
        var dns = pastedListDnsState.value
        // A pasted DNS wins. Otherwise the selected index into the panel's DNS list is used, and a
        // missing config or out-of-range index gives an empty string.
        if (dns.isBlank()) dns = cfg?.dns?.getOrNull(selectedDnsIndexState.value).orEmpty()

        // Xtream direto quando o painel não está configurado ou debug.sysalin.direct=1
        val useDirect = !panel.configured || PhoneUiPolicy.debugProp("debug.sysalin.direct").equals("1")
        if (useDirect) {
            // Se o usuário for uma URL de lista/M3U, entra por ela sem usuário/senha.
            val xtreamUser = usernameState.value.trim()
            // For example, a username of "List.M3U" matches once lowercased, so it is used as the
            // list URL with blank credentials and the DNS is ignored.
            val directListUrl = xtreamUser
                .takeIf { XtreamListUrl.looksLikeList(it) || it.lowercase().contains(".m3u") }
            if (directListUrl != null) xtream.loginDirect(directListUrl, "", "")
            else xtream.loginDirect(dns, usernameState.value, passwordState.value)
        } else when (mode) {
            "mac" -> {
                // Com usuário/senha em branco, entra pelo próprio MAC; senão, login padrão.
                if (usernameState.value.isBlank() && passwordState.value.isBlank()) {
                    // MAC mode with both fields blank sends only the mode; any typed credential
                    // switches to a normal login with the chosen DNS.
                    panel.login(mode = "mac", dns = "", username = "", password = "", activationCode = "")
                } else {
                    panel.login(mode = "normal", dns = dns,
                        username = usernameState.value, password = passwordState.value,
                        activationCode = "")
                }
            }
            "activation_code" -> panel.login(
                mode = mode, dns = "", username = "", password = "",
                activationCode = activationCodeState.value
            )
            else -> panel.login(
                mode = "normal", dns = dns,
                username = usernameState.value, password = passwordState.value,
                activationCode = ""
            )
        }
    } catch (e: CancellationException) {
        // Rethrown ahead of the generic handler so that a cancelled coroutine isn't shown as a
        // login error.
        throw e
    } catch (e: Exception) {
        errorState.value = e.message?.substringBefore("http") ?: "Não foi possível entrar."
    } finally {
        busyState.value = false
    }
}
