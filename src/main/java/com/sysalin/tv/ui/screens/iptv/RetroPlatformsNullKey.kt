package com.sysalin.tv.ui.screens.iptv

// Default key for the platform grid items: always null.
internal object RetroPlatformsNullKey : (Any?) -> Nothing? {
    /**
     * A null key makes the grid fall back to position-based keys.
     */
    override fun invoke(value: Any?): Nothing? = null
}
