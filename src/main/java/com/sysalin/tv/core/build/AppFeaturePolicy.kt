package com.sysalin.tv.core.build

/**
 * Features this build ships with. A build without one of them sets its flag to false here and the
 * code falls back (e.g. a text label instead of the IMDb logo, no scrapers from plugins).
 */
object AppFeaturePolicy {
    /** Rating rows show the bundled IMDb logo (res/raw/imdb_logo_2016) rather than the word "IMDb". */
    const val imdbRatingLogoEnabled: Boolean = true

    /** Plugin scrapers take part in stream sources and playback availability. */
    const val pluginsEnabled: Boolean = true
}
