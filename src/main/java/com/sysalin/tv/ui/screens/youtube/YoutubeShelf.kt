package com.sysalin.tv.ui.screens.youtube

// A titled shelf row
internal data class YoutubeShelf(
    val title: String, val query: String = "", val filter: String = "EgQIAxAB",
    val channel: String? = null, val channelTab: String = "EgdzdHJlYW1z8gYECgJ6AA%3D%3D",
)
