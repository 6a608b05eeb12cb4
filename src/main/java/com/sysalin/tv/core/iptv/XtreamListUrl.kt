package com.sysalin.tv.core.iptv

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Normalisation et reconnaissance des URLs de type liste Xtream Codes.
 */
object XtreamListUrl {

    /**
     * Normalise une saisie utilisateur avant de reconnaître une URL de liste.
     * Les espaces et sauts de ligne sont retirés, ainsi que tout ce qui précède le schéma ;
     * ex. "httphttp://host" → "http://host".
     */
    fun clean(raw: String): String {
        var s = raw.replace(Regex("\\s+"), "")
        val dup = Regex("https?://", RegexOption.IGNORE_CASE).find(s)
        if (dup != null && dup.range.first > 0) {
            s = s.substring(dup.range.first)
        }
        return s
    }

    /** Vrai si la chaîne ressemble à une URL de liste (:// / get.php / player_api.php / playlist). */
    fun looksLikeList(raw: String): Boolean {
        val text = clean(raw).lowercase()
        return text.contains("://") ||
            text.contains("get.php") ||
            text.contains("/playlist/") ||
            text.contains("player_api.php")
    }

    /** Décompose une URL de liste. Retourne null si l'URL est vide, invalide ou pas en http(s). */
    fun parse(raw: String): Parsed? {
        val text = clean(raw)
        if (text.isEmpty()) return null
        // Input without a scheme is treated as plain http.
        val candidate = if (text.contains("://")) text else "http://$text"
        val url = candidate.toHttpUrlOrNull() ?: return null
        if (url.scheme != "http" && url.scheme != "https") return null

        val segments = url.pathSegments.filter { it.isNotEmpty() }
        var cut = segments.size
        // Query parameters win over path segments; the path fills in only when they are missing or
        // blank.
        var username = url.queryParameter("username")?.trim()
        var password = url.queryParameter("password")?.trim()

        val endpointIndex = segments.indexOfFirst { it.lowercase() in ENDPOINTS }
        val playlistIndex = segments.indexOfFirst { it.equals("playlist", ignoreCase = true) }
        val streamIndex = segments.indexOfFirst { it.lowercase() in STREAM_KINDS }

        when {
            // A known endpoint takes priority over the other forms. Here credentials come only
            // from the query string.
            endpointIndex >= 0 -> cut = endpointIndex
            playlistIndex >= 0 && segments.size >= playlistIndex + 3 -> {
                cut = playlistIndex
                if (username.isNullOrBlank()) username = segments[playlistIndex + 1]
                if (password.isNullOrBlank()) password = segments[playlistIndex + 2]
            }
            // Stream paths need kind, username, password and id, so four segments from the kind
            // onward. Playlist paths need only three.
            streamIndex >= 0 && segments.size >= streamIndex + 4 -> {
                cut = streamIndex
                if (username.isNullOrBlank()) username = segments[streamIndex + 1]
                if (password.isNullOrBlank()) password = segments[streamIndex + 2]
            }
            // A bare three-segment path counts only when the third segment, before any extension,
            // is all digits. So "u/p/123.ts" gives credentials u and p, while "a/b/c" is left
            // unchanged.
            segments.size == 3 && segments[2].substringBefore('.').let { id -> id.isNotEmpty() && id.all { it.isDigit() } } -> {
                // Forme nue "<username>/<password>/<stream-id>[.ext]".
                cut = 0
                if (username.isNullOrBlank()) username = segments[0]
                if (password.isNullOrBlank()) password = segments[1]
            }
        }

        val base = url.newBuilder()
            .query(null)
            .fragment(null)
            .username("")
            .password("")
            .encodedPath("/")
            .apply { segments.take(cut).forEach { addPathSegment(it) } }
            .build()
            .toString()
            .trimEnd('/')

        return Parsed(
            baseUrl = base,
            host = url.host,
            username = username.orEmpty(),
            password = password.orEmpty()
        )
    }

    data class Parsed(
        val baseUrl: String,
        val host: String,
        val username: String,
        val password: String
    ) {
        /**
         * Both values must be non-blank; either alone is not enough.
         */
        val hasCredentials: Boolean get() = username.isNotBlank() && password.isNotBlank()
    }

    private val ENDPOINTS = setOf("get.php", "player_api.php", "panel_api.php", "xmltv.php")
    private val STREAM_KINDS = setOf("live", "movie", "series", "timeshift")
}
