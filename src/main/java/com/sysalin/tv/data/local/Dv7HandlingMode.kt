/*
 * Names the Dv7 handling modes and maps a stored string back to one of them.
 */
package com.sysalin.tv.data.local

enum class Dv7HandlingMode {
    AUTO,
    HDR10_BASE_LAYER,
    DV81_LIBDOVI,
    STRIP_DV,
    OFF;

    companion object {
        /**
         * Matching is exact and case-sensitive; null or any unknown string yields AUTO.
         */
        fun fromStoredString(value: String?): Dv7HandlingMode =
            when (value) {
                "STRIP_DV" -> STRIP_DV
                "DV81_LIBDOVI" -> DV81_LIBDOVI
                "OFF" -> OFF
                "AUTO" -> AUTO
                "HDR10_BASE_LAYER" -> HDR10_BASE_LAYER
                else -> AUTO
            }
    }
}
