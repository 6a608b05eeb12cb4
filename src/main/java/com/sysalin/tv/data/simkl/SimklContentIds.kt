package com.sysalin.tv.data.simkl

/** The id the app knows a Simkl title by: its IMDb id, else "tmdb:…", else "simkl:…". */
fun canonicalContentId(media: SimklMedia): String =
    media.ids.imdb?.takeIf { it.isNotBlank() }
        ?: media.ids.tmdb?.takeIf { it.isNotBlank() }?.let { "tmdb:$it" }
        ?: media.ids.simkl?.let { "simkl:$it" }
        ?: "simkl:${media.type}:${media.title.orEmpty()}"

/** Whether [contentId] names [entry] by any of its ids (IMDb, TMDB or Simkl). */
fun matchesSimklContentId(entry: SimklLibraryEntry, contentId: String): Boolean {
    val id = contentId.trim().substringBefore(':').let { if (it.startsWith("tt")) it else contentId.trim() }
    val ids = entry.media.ids
    return id.equals(ids.imdb, ignoreCase = true) ||
        (ids.tmdb != null && id.equals("tmdb:${ids.tmdb}", ignoreCase = true)) ||
        (ids.simkl != null && id.equals("simkl:${ids.simkl}", ignoreCase = true)) ||
        id.equals(canonicalContentId(entry.media), ignoreCase = true)
}
