package com.sysalin.tv.core.util

/**
 * Reified T allows the runtime is-check; yields null when neither this throwable nor any of its causes is a T.
 */
inline fun <reified T : Throwable> Throwable.findCause(): T? {
    var current: Throwable? = this
    while (current != null) {
        if (current is T) return current
        current = current.cause
    }
    return null
}
