package com.vellenix.plus.music.data.model

/** A search filter and the InnerTube `params` value that selects it. */
enum class SearchFilter(val params: String?) {
    VIDEOS("EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D"),
    ARTISTS("EgWKAQIgAWoKEAkQChAFEAMQBA%3D%3D"),
}
