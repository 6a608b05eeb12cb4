/*
 * The two kinds of title a tracking reference can name.
 */
package com.sysalin.tv.core.tracking

enum class TrackingMediaKind {
    MOVIE,
    SHOW,
}
