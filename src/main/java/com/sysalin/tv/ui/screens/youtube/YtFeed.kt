package com.sysalin.tv.ui.screens.youtube

// A labelled feed entry
internal data class YtFeed(
    val label: String, val query: String? = null,
    val filter: String = "EgIQAQ%3D%3D",
    val browseId: String? = null, val channel: String? = null,
    val channelTab: String = "EgdzdHJlYW1z8gYECgJ6AA%3D%3D",
    val taste: String? = null,
)
