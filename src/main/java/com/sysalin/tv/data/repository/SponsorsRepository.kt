/*
 * Splits a fixed comma-separated string into sponsors, with runCatching turning any thrown
 * exception into a failed Result.
 */
package com.sysalin.tv.data.repository

class SponsorsRepository {
    suspend fun getSponsors(): Result<List<DevelopmentSponsor>> = runCatching {
        parseSponsorNames("demo_sponsor.")
    }

    internal fun parseSponsorNames(rawNames: String): List<DevelopmentSponsor> {
        return rawNames
            .split(",")
            .mapIndexedNotNull { index, rawName ->
                val trimmed = rawName.trim()
                // Blank pieces are skipped, but the index still counts them.
                if (trimmed.isBlank()) return@mapIndexedNotNull null
                val key = trimmed.lowercase()
                // The index suffix keeps keys distinct for duplicate names, and the count falls by
                // position: index 2 gives Int.MAX_VALUE - 2.
                DevelopmentSponsor(
                    key = "$key|$index",
                    name = trimmed,
                    avatarUrl = null,
                    profileUrl = "",
                    contributionCount = Int.MAX_VALUE - index
                )
            }
    }
}
