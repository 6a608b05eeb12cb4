/*
 * Fetches the supporters wall and turns its top members into cards, wrapped in a Result so any
 * thrown error becomes a failure. Members with an unrecognised tier or blank name are skipped, and
 * each kept card gets its position appended to its key.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.SupportersApi
import com.sysalin.tv.domain.model.MemberTier

class SupportersRepository(
    private val appContext: Context,
    private val supportersApi: SupportersApi
) {
    suspend fun getSupporters(): Result<List<SupporterMember>> = runCatching {
        val response = supportersApi.getSupportersWall()
        // A non-successful HTTP status fails the Result with a localized message carrying the
        // status code.
        if (!response.raw().isSuccessful) {
            throw IllegalStateException(
                appContext.getString(R.string.supporters_error_api_http, response.raw().code),
            )
        }

        val body = response.body()
        val topSupporters = body?.top
        val cards = mutableListOf<SupporterMember>()
        val dtos = topSupporters?.members.orEmpty()
        dtos.forEach { dto ->
            val displayName = dto.displayName?.trim().orEmpty()
            val tierName = dto.membershipLevel?.trim().orEmpty()
            // The trimmed tier must equal an enum constant name exactly, case included; otherwise
            // the member is dropped.
            val parsedTier = MemberTier.entries.firstOrNull { tier -> tier.name == tierName } ?: return@forEach
            if (displayName.isBlank()) return@forEach
            // The date here is untrimmed, and a missing date leaves an empty segment, for example
            // "Ann|".
            val key = "$displayName|${dto.supporterSince.orEmpty()}"
            cards += SupporterMember(
                key = key,
                name = displayName,
                avatarUrl = dto.avatarUrl?.trim()?.takeIf { it.isNotBlank() },
                membershipLevel = parsedTier,
                supporterSince = dto.supporterSince?.trim()?.takeIf { it.isNotBlank() }
            )
        }
        // Suffix the position so keys stay unique even when name and date repeat
        cards.mapIndexed { index, supporter ->
            supporter.copy(key = "${supporter.key}#$index")
        }
    }
}
