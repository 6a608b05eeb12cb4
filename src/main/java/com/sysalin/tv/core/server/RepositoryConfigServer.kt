package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.PluginRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * The plugin repository editor a phone opens through the QR code, on the local network:
 * - `GET /` the editor page;
 * - `GET /api/repositories` the installed repositories, `{"repositories":[{"url":..,"name":..}]}`;
 * - `POST /api/repositories` the wanted list, `{"urls":[..]}`: handed to [onChangeSubmitted] as a
 *   [PendingRepoChange] and answered 202, since nothing changes until it is confirmed on the TV.
 */
class RepositoryConfigServer(
    private val repositories: () -> List<PluginRepository>,
    private val onChangeSubmitted: (PendingRepoChange) -> Unit,
) {
    /** The repository manifest URLs the phone wants installed. */
    data class PendingRepoChange(val urls: List<String>)

    private val server = LanHttpServer(PORT, ::route)

    /** Binds the server; the address the phone opens, or null without a local network or port. */
    fun start(): String? = server.start()

    fun stop() = server.stop()

    private fun route(method: String, path: String, body: String): LanHttpResponse = when {
        method == "GET" && path == "/" -> LanHttpResponse("200 OK", "text/html; charset=utf-8", PAGE)
        method == "GET" && path == API -> {
            val list = JSONArray()
            repositories().forEach { list.put(JSONObject().put("url", it.url).put("name", it.name)) }
            LanHttpResponse("200 OK", JSON, JSONObject().put("repositories", list).toString())
        }
        method == "POST" && path == API -> {
            val urls = urlList(body)
            if (urls == null) {
                LanHttpResponse("400 Bad Request", JSON, JSONObject().put("error", "expected {\"urls\":[...]}").toString())
            } else {
                onChangeSubmitted(PendingRepoChange(urls.distinct()))
                LanHttpResponse("202 Accepted", JSON, JSONObject().put("status", "pending").toString())
            }
        }
        else -> LanHttpResponse("404 Not Found", "text/plain", "not found")
    }

    private companion object {
        const val PORT = 8091
        const val API = "/api/repositories"
        const val JSON = "application/json; charset=utf-8"
        val PAGE = listEditorPage(title = "Plugin repositories", api = API, key = "repositories", placeholder = "https://.../manifest.json")
    }
}
