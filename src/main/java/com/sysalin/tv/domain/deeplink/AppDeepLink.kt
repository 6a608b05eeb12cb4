package com.sysalin.tv.domain.deeplink

/** A link the app was opened with, as [com.sysalin.tv.core.deeplink.DeepLinkParser] reads it. */
sealed interface AppDeepLink {
    /** Install the addon whose manifest is at [manifestUrl]. */
    data class AddonInstall(val manifestUrl: String) : AppDeepLink

    /** Join the watch party with the normalized six-character [code]. */
    data class PartyInvite(val code: String) : AppDeepLink
}
