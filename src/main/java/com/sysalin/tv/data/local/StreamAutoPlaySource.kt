package com.sysalin.tv.data.local

/** Which sources auto-play may choose from. Stored by name. */
enum class StreamAutoPlaySource {
    ALL_SOURCES,
    INSTALLED_ADDONS_ONLY,
    ENABLED_PLUGINS_ONLY
}
