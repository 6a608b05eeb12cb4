package com.sysalin.tv.core.deeplink

import android.net.Uri
import com.sysalin.tv.core.party.isValidPartyCode
import com.sysalin.tv.core.party.normalizePartyCode
import com.sysalin.tv.domain.deeplink.AppDeepLink

/**
 * Reads the links the app answers:
 * - `sysalin://addon/install?url=<manifest url>`, and `stremio://host/path/manifest.json`
 *   (an addon link as addon pages publish it; it is fetched over https);
 * - party invites `sysalin://party/CODE` and `https://watch.example/party/CODE`, the links
 *   [com.sysalin.tv.core.party.PartyRepository] shares.
 * Anything else, or an invite whose code is not a valid party code, gives null.
 */
object DeepLinkParser {
    private const val SCHEME = "sysalin"
    private const val STREMIO_SCHEME = "stremio"
    private const val PARTY_WEB_HOST = "watch.example"

    fun parse(link: String): AppDeepLink? {
        val uri = runCatching { Uri.parse(link.trim()) }.getOrNull() ?: return null
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase()
        val segments = uri.pathSegments.orEmpty()
        return when {
            scheme == SCHEME && host == "addon" && segments.firstOrNull() == "install" ->
                uri.getQueryParameter("url")
                    ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                    ?.let { AppDeepLink.AddonInstall(it) }
            scheme == STREMIO_SCHEME && !host.isNullOrEmpty() ->
                AppDeepLink.AddonInstall("https://" + link.trim().substringAfter("://"))
            scheme == SCHEME && host == "party" -> partyInvite(segments.firstOrNull())
            (scheme == "https" || scheme == "http") && host == PARTY_WEB_HOST &&
                segments.firstOrNull() == "party" -> partyInvite(segments.getOrNull(1))
            else -> null
        }
    }

    private fun partyInvite(code: String?): AppDeepLink? =
        code?.takeIf { isValidPartyCode(it) }?.let { AppDeepLink.PartyInvite(normalizePartyCode(it)) }
}
