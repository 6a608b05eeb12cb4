package com.sysalin.tv.data.local

/** Segments the player may skip on its own; [storedValue] is the form kept in the string set. */
enum class AutoSkipSegmentType(val storedValue: String) {
    INTRO("intro"),
    RECAP("recap"),
    OUTRO("outro");

    companion object {
        /** Unknown values give null, so entries written by other versions are dropped. */
        fun fromStoredValue(value: String): AutoSkipSegmentType? =
            entries.firstOrNull { it.storedValue.equals(value, ignoreCase = true) }
    }
}
