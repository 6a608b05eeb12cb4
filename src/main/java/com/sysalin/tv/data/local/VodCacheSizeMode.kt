package com.sysalin.tv.data.local

/** The VOD disk cache is sized by the app (AUTO) or by the user's megabyte value (MANUAL). */
enum class VodCacheSizeMode {
    AUTO,
    MANUAL
}
