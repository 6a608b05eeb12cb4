/*
 * Possible outcomes of a member's own seek; only Behind carries a position.
 */
package com.sysalin.tv.core.party

internal sealed interface OwnSeek {
    data object Blocked : OwnSeek
    data object CatchUp : OwnSeek
    data class Behind(val positionMs: Long) : OwnSeek
}
