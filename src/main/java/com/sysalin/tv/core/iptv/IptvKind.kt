/*
 * Maps each content kind to an id, a display label and the action names used to request its
 * categories and its items.
 */
package com.sysalin.tv.core.iptv

/** O tipo de conteúdo IPTV. */
enum class IptvKind(val id: String, val label: String) {
    LIVE("live", "Canais"),
    MOVIE("movie", "Filmes"),
    SERIES("series", "S\u00e9ries"),
    ;

    val categoriesAction: String
        get() = when (this) {
            LIVE -> "get_live_categories"
            MOVIE -> "get_vod_categories"
            SERIES -> "get_series_categories"
        }

    val itemsAction: String
        get() = when (this) {
            LIVE -> "get_live_streams"
            MOVIE -> "get_vod_streams"
            // Series items use get_series, with no streams suffix.
            SERIES -> "get_series"
        }
}
