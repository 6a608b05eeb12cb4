package com.sysalin.tv.core.party

// MARK: - URL de stream compartilhável

/**
 * Só URLs HTTP/S com host externo contam como compartilháveis
 * (não localhost, 127.x, 0.0.0.0 nem [::1]).
 */
private val SHAREABLE_URL = Regex(
    """^https?://(?!localhost|127\.|0\.0\.0\.0|\[::1])[^\s/]+""",
    RegexOption.IGNORE_CASE,
)

/** Heurística se o stream funciona pro convidado também. */
fun isShareableStreamUrl(url: String): Boolean = SHAREABLE_URL.containsMatchIn(url)

// MARK: - Erros

/**
 * Mapeia código de erro do servidor pra PartyError.
 * Código null dá null; código desconhecido → Network.
 */
fun partyErrorOf(code: String?): PartyError? =
    when (code) {
        // A null code means no error, so callers get null rather than a PartyError; any non-null
        // code not listed falls through to Network.
        null -> null
        "party_not_found" -> PartyError.NotFound
        "party_full" -> PartyError.Full
        "party_ended" -> PartyError.Ended
        "not_member", "removed" -> PartyError.Removed
        "rate_limited" -> PartyError.RateLimited
        "unavailable" -> PartyError.Unavailable
        else -> PartyError.Network
    }

/**
 * Identidade de um filme/episódio pra party.
 *
 * Formato: "metaType|metaId|season|episode" (season/episode vazios se ausentes).
 */
fun partyMediaKey(metaType: String, metaId: String, season: Int?, episode: Int?): String =
    listOf(metaType.lowercase(), metaId, season?.toString().orEmpty(), episode?.toString().orEmpty())
        .joinToString("|")
