// Stand-in for com.lagradost.cloudstream3.TvType (not served): the content kinds the project maps
// to its own "movie"/"tv" types.
package com.lagradost.cloudstream3

enum class TvType {
    Movie,
    AnimeMovie,
    TvSeries,
    Anime,
    Cartoon,
    Documentary,
    AsianDrama,
}
