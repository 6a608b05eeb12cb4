package com.sysalin.tv.core.util

/**
 * Reified T allows the runtime is-check; yields null when this throwable is not a T.
 */
inline fun <reified T : Throwable> Throwable.findCause(): T? {
    val current: Throwable = this
    if (current is T) return current
    return null
}
