/*
 * Builds a deduplicated list of football matches sorted by kickoff, and keeps it for 60 seconds.
 * matches() reads the sports API URL and token from the panel's general_config route when the
 * panel is configured, otherwise it uses the default URL. sysalinSchedule then picks the source:
 * today's and tomorrow's JSON payloads, or SysalinFootballPage. collectSchedules flattens those
 * payloads into match objects, and each one becomes a FootballMatch with names, score, channels,
 * logos and a São Paulo start time. Requests share one OkHttp client, and sysalinNormalize rejects
 * any payload that has no schedule shape.
 */
package com.sysalin.tv.core.iptv

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Catálogo ao vivo da API de futebol principal (agenda + confronto + canais).
 *
 * Ordem: primeiro a API configurada em Informações Gerais, senão a URL padrão.
 */
class FootballCatalog(@JvmField internal val panel: PanelApi) {
    /**
     * Pairs the epoch-millis moment of the last successful fetch with its parsed list; only
     * matches() reads or writes it.
     */
    private var cache: Pair<Long, List<FootballMatch>>? = null
    /**
     * Shared by every schedule request, which reaches it through the catalog argument passed to
     * requestSchedule.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(12, TimeUnit.SECONDS)
        .build()

    /**
     * Runs on the IO dispatcher because the panel call and OkHttp's execute() block. refresh=true
     * skips the cached list but still replaces it. Panel failures are swallowed, but exceptions
     * from SysalinFootballPage.load propagate.
     */
    suspend fun matches(refresh: Boolean = false): List<FootballMatch> = withContext(Dispatchers.IO) {
        // A list stored at t=0 is reused by a call at t=59,999 ms; a call at t=60,000 fetches
        // again.
        cache?.takeIf { !refresh && System.currentTimeMillis() - it.first < 60_000 }?.let { return@withContext it.second }
        // Configuração remota primeiro, senão URL padrão.
        val config = (if (panel.configured) runCatching { panel.route("general_config") }.getOrNull() else null)?.let { root -> root.optJSONObject("data") ?: root }
        // A missing or blank sports_api_url, including when the panel is unconfigured or its route
        // fails, falls back to the default URL.
        val configuredUrl = config?.optString("sports_api_url").orEmpty().ifBlank { "https://schedule-api.example" }
        val token = config?.optString("sports_api_token").orEmpty()
        // Only https URLs survive; any other scheme or an unparsable URL gives null, which
        // sysalinSchedule sends to the page loader. A bare host or a root path gets the "jogos"
        // segment appended, while a URL that already has a path is kept as is.
        val parsed = configuredUrl.toHttpUrlOrNull()?.let { url ->
            if (url.scheme != "https") null else if (url.encodedPath.trimEnd('/').isBlank() || url.encodedPath == "/") url.newBuilder().addPathSegment("jogos").build() else url
        }
        val schedules = sysalinSchedule(parsed, token, this@FootballCatalog)
        val rows = mutableListOf<JSONObject>()
        // All payloads fill the same rows list, so the 150-row cap in collectSchedules applies to
        // today and tomorrow together.
        schedules.forEach { collectSchedules(rows, it, 0) }
        val parsedMatches = rows.mapNotNull { m ->
            val home = m.optJSONObject("home") ?: m.optJSONObject("home_team")
            val away = m.optJSONObject("away") ?: m.optJSONObject("away_team")
            // Primeiro os campos flat/snake_case, depois os aninhados.
            val homeName = m.firstNonBlank("time_casa", "timeCasa", "home_name", "homeTeam")
                .ifBlank { home?.optString("name") ?: m.firstNonBlank("home") }
            // A nested home/away object wins even when its name is empty, because optString
            // returns "" rather than null; the plain "home"/"away" string key is read only when no
            // such object exists.
            val awayName = m.firstNonBlank("time_fora", "timeFora", "away_name", "awayTeam")
                .ifBlank { away?.optString("name") ?: m.firstNonBlank("away") }
            // Rows without both team names are dropped by mapNotNull.
            if (homeName.isBlank() || awayName.isBlank()) return@mapNotNull null
            // A combined placar/score field wins; otherwise placar_casa "2" and placar_fora "1"
            // give "2 × 1", and a missing side leaves the score empty.
            var score = m.firstNonBlank("placar", "score").ifBlank {
                val goalsHome = m.firstNonBlank("placar_casa", "gols_casa")
                val goalsAway = m.firstNonBlank("placar_fora", "gols_fora")
                if (goalsHome.isNotBlank() && goalsAway.isNotBlank()) "$goalsHome × $goalsAway" else ""
            }
            val status = m.firstNonBlank("status", "situacao").lowercase()
            // Matches by substring on the lowercased status, so finished and half-time states also
            // count as live here.
            val live = status.contains("vivo") || status.contains("live") || status.contains("encerr") || status.contains("final") || status.contains("interv")
            var displayHome = homeName
            var displayAway = awayName
            // Placar embutido como último dígito no nome de cada time (not a name's own number: Sub-17, Schalke 04).
            if (score.isBlank() && live && displayHome.endsInGoals() && displayAway.endsInGoals()) {
                // A live "Flamengo 2" vs "Vasco 1" with no score becomes "Flamengo" vs "Vasco"
                // with score "2 × 1". "Schalke 04" fails endsInGoals, so nothing is stripped.
                val a = displayHome.last(); val b = displayAway.last()
                displayHome = displayHome.dropLast(1).trimEnd()
                displayAway = displayAway.dropLast(1).trimEnd()
                score = "$a × $b"
            }
            val channelArray = m.optJSONArray("canais")
            // Each canais entry may be an object (nome, else canal) or a plain string; blank names
            // are dropped, duplicates removed, and the rest joined with " • ".
            var channels = channelArray?.let { arr -> (0 until arr.length()).mapNotNull { j -> val c = arr.optJSONObject(j); val nome = c?.optString("nome")?.ifBlank { c.optString("canal") } ?: arr.optString(j); nome?.trim()?.takeIf(String::isNotBlank) }.distinct().joinToString(" • ") }.orEmpty()
            if (channels.isBlank()) channels = m.firstNonBlank("canal", "channel")
            val date = m.firstNonBlank("data_iso", "data", "date")
            val time = m.firstNonBlank("hora", "time")
            // Takes the first 10 chars as an ISO date and the first 5 as HH:mm, so "21:30:00"
            // reads as 21:30, in São Paulo time. Any parse failure yields null.
            val localStartAt = runCatching {
                java.time.LocalDateTime.of(
                    java.time.LocalDate.parse(date.take(10), java.time.format.DateTimeFormatter.ISO_LOCAL_DATE),
                    java.time.LocalTime.parse(time.take(5), java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
                ).atZone(java.time.ZoneId.of("America/Sao_Paulo")).toInstant().toEpochMilli()
            }.getOrNull()
            // The id uses the raw data/date and hora/time fields, so the same fixture appearing in
            // both payloads collapses. groupBy keeps the first one seen, and matches with no start
            // time sort last via Long.MAX_VALUE.
            FootballMatch(
                id = listOf(displayHome, displayAway, m.firstNonBlank("data", "date"), m.firstNonBlank("hora", "time")).joinToString("|"),
                home = displayHome,
                away = displayAway,
                homeLogo = assetUrl(parsed, m.firstNonBlank("logo_casa", "img_time1_url", "home_logo")),
                awayLogo = assetUrl(parsed, m.firstNonBlank("logo_fora", "img_time2_url", "away_logo")),
                league = m.firstNonBlank("liga", "league", "campeonato"),
                date = date,
                time = time,
                status = m.firstNonBlank("status", "situacao"),
                score = score,
                channel = channels,
                startAtMillis = localStartAt
            )
        }.groupBy { it.id }.map { it.value.first() }.sortedBy { it.startAtMillis ?: Long.MAX_VALUE }
        // Cached only after the whole fetch and parse succeed, so a thrown exception leaves the
        // previous cache untouched.
        cache = System.currentTimeMillis() to parsedMatches
        parsedMatches
    }

    // Procura objetos de partida até 3 níveis de profundidade, no máximo 150.
    private fun collectSchedules(target: MutableList<JSONObject>, value: Any?, depth: Int) {
        // An object carrying a home marker is taken whole and not searched further; other objects
        // are searched only under the listed keys. An array under "data" in the root is at depth 1
        // and its items at depth 2.
        if (depth > 3 || target.size >= 150) return
        when (value) {
            is JSONArray -> for (i in 0 until value.length()) collectSchedules(target, value.opt(i), depth + 1)
            is JSONObject -> {
                if (value.has("time_casa") || value.has("home_team") || value.has("home")) target.add(value)
                else listOf("jogos", "jogos_hoje", "ao_vivo", "data", "items", "matches", "partidas").forEach { collectSchedules(target, value.opt(it), depth + 1) }
            }
        }
    }

    // Logos relativos são resolvidos contra o host da API.
    private fun assetUrl(base: okhttp3.HttpUrl?, value: String): String = when {
        // Absolute https links are kept. A path starting with "/" replaces the base URL's path and
        // drops its query, keeping scheme, host and port. Anything else becomes an empty string.
        value.startsWith("https://") -> value
        value.startsWith("/") -> base!!.newBuilder().encodedPath(value).query(null).build().toString()
        else -> ""
    }
    /** A last digit after another digit is part of the name's own number, not the goals embedded after it. */
    private fun String.endsInGoals(): Boolean = lastOrNull()?.isDigit() == true && getOrNull(length - 2)?.isDigit() != true

    /**
     * Trims each value and skips blanks and the literal text "null", returning "" when no key
     * matches.
     */
    private fun JSONObject.firstNonBlank(vararg keys: String): String = keys.firstNotNullOfOrNull { key -> optString(key).trim().takeIf { it.isNotBlank() && it != "null" } }.orEmpty()

    /**
     * Adds periodo to the URL. The token goes into the query only when the base has no non-blank
     * token parameter, but it is always sent as both auth headers when non-blank. use closes the
     * response; a non-2xx status throws IOException carrying the code.
     */
    private fun requestSchedule(base: okhttp3.HttpUrl, token: String, catalog: FootballCatalog, period: String): JSONObject {
        val url = base.newBuilder().addQueryParameter("periodo", period).apply { if (token.isNotBlank() && base.queryParameter("token").isNullOrBlank()) addQueryParameter("token", token) }.build()
        val request = Request.Builder().url(url).get()
            .header("Accept", "application/json")
            .header("Cache-Control", "no-cache, no-store")
            .apply { if (token.isNotBlank()) header("Authorization", "Bearer $token").header("X-API-Token", token) }
            .build()
        catalog.client.newCall(request).execute().use { response -> if (!response.isSuccessful) throw java.io.IOException("API de futebol indisponível (${response.code}).") ; return sysalinNormalize(response.body?.string().orEmpty()) }
    }

    /**
     * Any array under a listed key counts, even an empty one. Nested objects are checked with one
     * less depth, so depth 3 allows four object levels.
     */
    private fun sysalinHasSchedule(value: JSONObject, depth: Int): Boolean {
        if (depth < 0) return false
        if (value.has("home") || value.has("home_team") || value.has("time_casa")) return true
        return listOf("matches", "partidas", "jogos", "jogos_hoje", "ao_vivo", "data", "items").any { key ->
            when (val candidate = value.opt(key)) {
                is JSONArray -> true
                is JSONObject -> sysalinHasSchedule(candidate, depth - 1)
                else -> false
            }
        }
    }
    private fun sysalinNormalize(text: String): JSONObject {
        // A body that is a JSON string holding JSON is unwrapped once; a top-level array is
        // wrapped under "matches".
        var payload: Any = JSONTokener(text).nextValue()
        if (payload is String) payload = JSONTokener(payload).nextValue()
        payload = when (payload) {
            is JSONArray -> JSONObject().put("matches", payload)
            is JSONObject -> payload
            else -> throw java.io.IOException("A fonte principal não retornou uma agenda de futebol.")
        }
        // A missing ok flag counts as true; ok=false or erro=true rejects the payload.
        val ok = payload.optBoolean("ok", true)
        if ((!ok || payload.optBoolean("erro")) || !sysalinHasSchedule(payload, 3)) throw java.io.IOException("A fonte principal não retornou uma agenda de futebol.")
        return payload
    }
    /**
     * A null base or the host compared here uses the page loader, as does the default host with no
     * token anywhere. If today's request fails, the page loader is used; if only tomorrow's fails,
     * today's payload is returned alone.
     */
    private fun sysalinSchedule(base: okhttp3.HttpUrl?, token: String, catalog: FootballCatalog): List<JSONObject> {
        if (base == null || base.host == "panel-host.example") return listOf(SysalinFootballPage.load(catalog))
        // Sem token usa SysalinFootballPage; com token usa a API JSON.
        if (base.host == "schedule-api.example" && token.isBlank() && base.queryParameter("token").isNullOrBlank()) {
            return listOf(SysalinFootballPage.load(catalog))
        }
        val today = sysalinTrySchedule(base, token, catalog, "hoje") ?: return listOf(SysalinFootballPage.load(catalog))
        val tomorrow = sysalinTrySchedule(base, token, catalog, "amanha") ?: return listOf(today)
        return listOf(today, tomorrow)
    }
    /**
     * Only IOException and JSONException become null; other exception types propagate to
     * matches().
     */
    private fun sysalinTrySchedule(base: okhttp3.HttpUrl, token: String, catalog: FootballCatalog, period: String): JSONObject? =
        try {
            requestSchedule(base, token, catalog, period)
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
}
