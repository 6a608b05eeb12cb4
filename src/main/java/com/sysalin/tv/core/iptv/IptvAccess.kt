package com.sysalin.tv.core.iptv

/**
 * Quais seções/áreas o login IPTV libera. A chave master `tv` vale antes das
 * categorias.
 *
 * Defaults todos `true`.
 */
data class IptvAccess(
    val live: Boolean = true,
    val movies: Boolean = true,
    val series: Boolean = true,
    val tv: Boolean = true,
    val games: Boolean = true,
    val youtube: Boolean = true,
    val spotify: Boolean = true,
    val football: Boolean = true
) {
    /** O login teria conteúdo dentro da seção (master `tv` + categoria). */
    fun permits(kind: IptvKind): Boolean {
        // The master tv switch wins: when it is false, no kind is permitted whatever its own flag
        // says.
        if (!tv) return false
        // Only the three IptvKind values are mapped; the other flags are not consulted here.
        return when (kind) {
            IptvKind.LIVE -> live
            IptvKind.MOVIE -> movies
            IptvKind.SERIES -> series
        }
    }
}
