package com.sysalin.tv.core.debrid

/**
 * What the app can do with a debrid service from the device.
 */
enum class DebridProviderCapability {
    /** Ask whether torrents are cached before offering them. */
    CacheCheck,

    /** Turn a torrent into a direct HTTP link for the player. */
    DirectResolve,

    /** List the account's files as a cloud library. */
    CloudLibrary,
}
