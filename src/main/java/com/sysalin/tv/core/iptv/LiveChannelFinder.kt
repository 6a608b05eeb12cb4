package com.sysalin.tv.core.iptv

import java.text.Normalizer
import kotlinx.coroutines.CancellationException

/**
 * Casamento determinístico canal ↔ lista: pega as dicas de nome pedidas e acha
 * os grupos LIVE cujo nome normalizado bate.
 *
 * Match por IGUALDADE NORMALIZADA do nome inteiro (+ prefixo como fallback).
 * "contains" só vale para nomes pedidos com 5+ caracteres.
 */
object LiveChannelFinder {

    // tokens de qualidade/variante que não fazem parte do "nome do canal"
    private val QUALITY =
        Regex("\\b(fhd|uhd|hd|sd|4k|h265|hevc|alt|backup|\\d{3,4}p)\\b")

    // 0 se o nome do grupo é igual a algum nome pedido, senão 1
    private fun rankByWanted(list: List<String>, g: LiveChannelGroup) =
        if (list.contains(normalize(g.name))) 0 else 1

    // posição do primeiro nome pedido que é prefixo do grupo (99 se nenhum)
    private fun rankByPrefix(list: List<String>, g: LiveChannelGroup): Int {
        // Both names are normalized, so a prefix hit ignores case, accents, brackets and quality
        // tokens; the index into the wanted list orders groups by the order the names were asked
        // for.
        val n = normalize(g.name)
        return list.indexOfFirst { n.startsWith(it) }.let { if (it < 0) 99 else it }
    }

    /**
     * Busca em items(LIVE) os canais cujo nome bate com [wanted], agrupa as
     * variantes e devolve no máximo 12 grupos, igualdade exata primeiro.
     * Falha ao carregar os itens resulta em lista vazia.
     */
    suspend fun find(
        repository: XtreamRepository,
        wanted: List<String>,
    ): List<LiveChannelGroup> {
        // Names shorter than 2 characters after normalizing are dropped, so "TV [HD]" alone cannot
        // match everything.
        val list = wanted.map { normalize(it) }.filter { it.length >= 2 }
        if (list.isEmpty()) return emptyList()
        // Any failure while loading is swallowed and treated as no channels; a cancelled lookup ends its caller.
        val all: List<IptvItem> = try {
            repository.items(IptvKind.LIVE, "__todos__")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emptyList()
        }
        // An item whose name normalizes to empty is skipped, since every string starts with the
        // empty string.
        val matched = all.filter { item ->
            val n = normalize(item.name)
            n.isNotEmpty() && list.any { w ->
                n == w || n.startsWith(w) || (w.length >= 5 && n.contains(w))
            }
        }
        // Grouping is forced on here regardless of the user setting, then exact matches (0) come
        // before prefix matches, ordered by wanted position (99 last); only 12 groups are kept.
        return groupLiveChannels(matched, grouped = true)
            .sortedWith(compareBy({ rankByWanted(list, it) }, { rankByPrefix(list, it) }))
            .take(12)
    }

    /** Quebra o campo channelName em nomes candidatos ("SBT • Record" → 2). */
    fun names(channelText: String): List<String> =
        channelText.split("•", ",", ";", "/", "|", " e ")
            .mapNotNull { it.trim().takeIf { s -> s.length >= 2 } }
            .distinct()

    /** Normaliza pra match: minúsculas, sem acento, sem colchetes/tokens de qualidade. */
    fun normalize(value: String): String =
        Normalizer.normalize(value.lowercase(), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")                // remove diacríticos (é→e)
            .replace(Regex("\\[[^]]*]|\\([^)]*\\)"), " ")   // remove [..] e (..)
            .replace(QUALITY, " ")                          // remove tokens de qualidade
            .replace(Regex("[^a-z0-9]+"), "")               // só a:z0-9
}
