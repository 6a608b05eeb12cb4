package com.sysalin.tv.data.simkl

/**
 * Which numbering an anime's Simkl episodes are matched by: TVDB's (the default, as Simkl maps
 * anime episodes onto it) or Simkl's own. Stored by name in the tracking settings.
 */
enum class SimklAnimeIdPreference {
    TVDB,
    SIMKL;

    companion object {
        /** An unset or unknown stored name gives [TVDB]. */
        fun fromStorage(value: String?): SimklAnimeIdPreference =
            entries.firstOrNull { it.name == value } ?: TVDB
    }
}
