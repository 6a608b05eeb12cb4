package com.vellenix.plus.taste

/** Which half of the taste model an item belongs to. */
enum class TasteDomain(val key: String) {
    /**
     * Each key is the lowercase form of its constant's name.
     */
    MUSIC("music"),
    VIDEO("video"),
}
