package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.Addon
import org.json.JSONArray
import org.json.JSONObject

/**
 * The addon editor a phone opens through the QR code: a small HTTP server on the local network.
 * - `GET /` the editor page;
 * - `GET /api/addons` the installed addons, `{"addons":[{"url":..,"name":..}]}`;
 * - `POST /api/addons` the wanted list, `{"urls":[..]}` in order: handed to [onChangeSubmitted]
 *   and answered 202, since nothing changes until the user confirms it on the TV.
 */
class AddonWebConfigServer(
    private val installedAddons: () -> List<Addon>,
    private val onChangeSubmitted: (List<String>) -> Unit,
) {
    private val server = LanHttpServer(PORT, ::route)

    /**
     * Binds the server and returns the address the phone opens, or null when the TV has no
     * local network address or no port can be bound.
     */
    fun start(): String? = server.start()

    fun stop() = server.stop()

    private fun route(method: String, path: String, body: String): LanHttpResponse = when {
        method == "GET" && path == "/" -> LanHttpResponse("200 OK", "text/html; charset=utf-8", PAGE)
        method == "GET" && path == "/api/addons" -> LanHttpResponse("200 OK", JSON, addonsJson())
        method == "POST" && path == "/api/addons" -> {
            val urls = urlList(body)
            if (urls == null) {
                LanHttpResponse("400 Bad Request", JSON, JSONObject().put("error", "expected {\"urls\":[...]}").toString())
            } else {
                onChangeSubmitted(urls)
                LanHttpResponse("202 Accepted", JSON, JSONObject().put("status", "pending").toString())
            }
        }
        else -> LanHttpResponse("404 Not Found", "text/plain", "not found")
    }

    private fun addonsJson(): String {
        val addons = JSONArray()
        installedAddons().forEach { addons.put(JSONObject().put("url", it.baseUrl).put("name", it.displayName)) }
        return JSONObject().put("addons", addons).toString()
    }

    private companion object {
        const val PORT = 8090
        const val JSON = "application/json; charset=utf-8"

        // The editor: the installed list with up / down / remove, a field to add a manifest URL,
        // and a button that sends the list to the TV.
        val PAGE = listEditorPage(title = "Addons", api = "/api/addons", key = "addons", placeholder = "https://.../manifest.json")
    }
}

/** The non-blank entries of `{"urls":[..]}`, or null when [body] is not that. */
internal fun urlList(body: String): List<String>? =
    runCatching { JSONObject(body).getJSONArray("urls") }.getOrNull()?.let { array ->
        (0 until array.length()).map { array.optString(it).trim() }.filter { it.isNotEmpty() }
    }
