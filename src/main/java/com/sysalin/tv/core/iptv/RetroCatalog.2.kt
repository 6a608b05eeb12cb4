package com.sysalin.tv.core.iptv

/**
 * Turns a lowercase ROM name into something readable in the UI.
 *
 * A leading platform prefix and a trailing region marker (u, usa, e, eur,
 * j, jp, world, br, etc.) are stripped, "pt br" becomes "(PT-BR)" and the
 * words are title-cased. Names that already contain capitals are only
 * stripped of their platform prefix.
 */
fun prettyRetroTitle(raw: String, platform: String): String {
    val base = raw.trim()

    val platformPrefixes = listOf(
        platform, "mega-drive", "megadrive", "master-system", "sms",
        "snes", "ps1", "gba", "psp",
    )
    var working = base
    for (prefix in platformPrefixes) {
        val lower = working.lowercase()
        // The trailing space keeps a prefix from matching inside a longer first word.
        if (lower.startsWith("$prefix ")) {
            working = working.substring(prefix.length).trim()
            break
        }
    }
    // Note: lowercase check must happen before any rewrites; otherwise we
    // re-case already user-ish titles.
    if (working != working.lowercase()) return working

    var t = working

    // Only a region marker at the very end is removed; a trailing "pt br" after it survives as
    // "(PT-BR)".
    t = t.replace(Regex("\\b(u|usa|e|eur|europe|j|jp|japan|w|world|br|brazil)\\b(\\s+pt\\s+br)?$")) { m ->
        if (m.groupValues[2].isNotBlank()) "(PT-BR)" else ""
    }
    t = t.replace(Regex("\\bpt\\s+br\\b"), "(PT-BR)")
    // Rejoins a split possessive: "link s awakening" becomes "link's awakening".
    t = t.replace(Regex("(\\w) s\\b"), "$1's")

    val smallWords = setOf("of", "the", "and", "de", "da", "do", "e", "a", "to", "in")
    t = t.split(Regex("\\s+")).filter { it.isNotBlank() }.mapIndexed { i, word ->
        when {
            word == "(PT-BR)" -> word
            // Short runs of i, v and x are treated as roman numerals, so "ii" becomes "II".
            Regex("[ivx]+").matches(word) && word.length <= 4 -> word.uppercase()
            i > 0 && word in smallWords -> word
            word.isNotEmpty() -> word[0].uppercase() + word.substring(1)
            else -> word
        }
    }.joinToString(" ").trim()

    return t
}
