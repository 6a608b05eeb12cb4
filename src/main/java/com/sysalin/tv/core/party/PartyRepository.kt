package com.sysalin.tv.core.party

/**
 * The alphabet omits I, O, 0 and 1, so normalizing silently drops those characters instead of
 * mapping them.
 */
const val PARTY_CODE_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

const val PARTY_CODE_LENGTH = 6

/** Normalize user input into the canonical uppercase alphanumeric code (no spaces). */

fun normalizePartyCode(input: String): String = input
    .uppercase()
    .filter { it in PARTY_CODE_ALPHABET }

/** A 6-character code drawn from the unambiguous [PARTY_CODE_ALPHABET]. */

fun isValidPartyCode(input: String): Boolean = normalizePartyCode(input).length == PARTY_CODE_LENGTH

/** Format a bare 6-character code as "ABC 123" for display. Other input is returned normalized. */

fun formatPartyCode(code: String): String {
    val normalized = normalizePartyCode(code)
    return if (normalized.length == PARTY_CODE_LENGTH) {
        // For example, "abc-123" normalizes to "ABC23" because 1 is dropped, so it stays
        // unformatted.
        normalized.take(3) + " " + normalized.drop(3)
    } else {
        normalized
    }
}
