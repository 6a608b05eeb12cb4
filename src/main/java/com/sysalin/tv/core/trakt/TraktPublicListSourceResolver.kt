package com.sysalin.tv.core.trakt

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.repository.TraktAuthService

/**
 * Turns what a user types for a Trakt list (a list id, a trakt.tv/lists/<id> address or a
 * trakt.tv/users/<user>/lists/<slug> address) into the list's numeric Trakt id.
 */
class TraktPublicListSourceResolver(
    private val appContext: Context,
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService,
) {
    /**
     * The list id; a user/slug address is looked up among that user's lists, which needs the
     * profile's Trakt sign-in. Null when nothing matches or Trakt cannot be asked.
     */
    suspend fun resolveListId(input: String): Long? {
        val value = input.trim()
        value.toLongOrNull()?.let { return it }
        LIST_ID_PATH.find(value)?.let { return it.groupValues[1].toLongOrNull() }
        val match = USER_LIST_PATH.find(value) ?: return null
        val (user, slug) = match.destructured
        val lists = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getUserLists(auth, user) }
            ?.takeIf { it.isSuccessful }?.body() ?: return null
        return lists.firstOrNull { it.ids?.slug.equals(slug, ignoreCase = true) }?.ids?.trakt
            ?: slug.toLongOrNull()
    }

    private companion object {
        val LIST_ID_PATH = Regex("trakt\\.tv/lists/(\\d+)", RegexOption.IGNORE_CASE)
        val USER_LIST_PATH = Regex("trakt\\.tv/users/([^/]+)/lists/([^/?#]+)", RegexOption.IGNORE_CASE)
    }
}
