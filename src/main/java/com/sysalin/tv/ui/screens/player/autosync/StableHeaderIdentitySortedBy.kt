/*
 * Orders map entries by their String key, ignoring case.
 */
package com.sysalin.tv.ui.screens.player.autosync

import java.util.Locale

class StableHeaderIdentitySortedBy<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Locale.ROOT keeps "Accept" and "accept" equal whatever the device locale; non-String
        // keys throw ClassCastException.
        return compareValues(
            ((a as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT),
            ((b as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT),
        )
    }
}
