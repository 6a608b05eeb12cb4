package com.sysalin.tv.core.iptv

import kotlin.text.Regex

/**
 * Puro (sem Android/IO) — parser de cabeçalhos M3U/EXTINF, testável em unit normal.
 *
 * Cobre:
 *  - atributos sem aspas (tvg-name=Globo) e com aspas duplas/simples, inclusive com vírgula dentro
 *  - nome com vírgula embutida (o nome é TUDO após a vírgula)
 *  - atributos "invertidos" ("logo-tvg=url")
 *  - cabeçalho EXTINF sem prefixo #EXTINF
 */
internal object M3uExtinf {

    data class Parsed(
        val attrs: Map<String, String>,   // chaves minúsculas
        val name: String,
        val duration: Int?,
    ) {
        /** Busca um atributo aceitando variações: chave direta, "tvg-<chave>" e invertido "<chave>-tvg". */
        fun attr(key: String): String? = sequenceOf(key, "tvg-$key", "$key-tvg")
            .mapNotNull { attrs[it]?.trim()?.takeIf(String::isNotEmpty) }
            .firstOrNull()
    }

    /**
     * Accepts negative and fractional durations such as "-1" or "10.5"; the fraction is truncated.
     */
    private val DURATION = Regex("^-?\\d+(?:\\.\\d+)?")

    fun parse(line: String): Parsed {
        // Without a colon the whole line becomes empty, giving no attributes, empty name and null
        // duration.
        val rest = (if (line.startsWith("#EXTINF", ignoreCase = true))
            line.substringAfter(':', "") else line).trim()

        var i = 0
        val durMatch = DURATION.find(rest)
        val duration = durMatch?.value?.toDoubleOrNull()?.toInt()
        // Parsing resumes right after the duration; with no match it starts at 0.
        i = durMatch?.value?.length ?: 0

        val attrs = LinkedHashMap<String, String>()
        var name = ""
        while (i < rest.length) {
            val c = rest[i]
            when {
                c.isWhitespace() -> i++
                c == ',' -> {               // nome = resto literal (pode conter vírgulas)
                    // Everything after the first comma outside a quoted value is the name, so
                    // names may contain commas.
                    name = rest.substring(i + 1).trim()
                    i = rest.length
                }
                else -> {
                    var key = ""
                    while (i < rest.length && rest[i] != '=' && rest[i] != ',' && !rest[i].isWhitespace()) {
                        key += rest[i]; i++
                    }
                    // A bare key with no "=" is skipped without storing anything.
                    if (i < rest.length && rest[i] == '=') {
                        i++
                        val value: String
                        if (i < rest.length && (rest[i] == '"' || rest[i] == '\'')) {
                            val q = rest[i]; i++
                            val end = rest.indexOf(q, i)
                            // An unclosed quote takes the rest of the line as the value, so no
                            // name is read afterwards.
                            if (end < 0) { value = rest.substring(i); i = rest.length }
                            else { value = rest.substring(i, end); i = end + 1 }
                        } else {
                            val stop = i
                            var j = stop
                            while (j < rest.length && rest[j] != ',' && !rest[j].isWhitespace()) j++
                            value = rest.substring(stop, j); i = j
                        }
                        // Keys are lowercased so attr lookups match regardless of case; a repeated
                        // key keeps the last value.
                        if (key.isNotEmpty()) attrs[key.trim().lowercase()] = value.trim()
                    }
                }
            }
        }
        return Parsed(attrs, name, duration)
    }
}
