/*
 * Builds a profile's credential snapshot from the given store values: an api_key entry per debrid
 * provider in DebridProviders.all() order, then the MDBList key and the AnimeSkip client id.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.MDBListSettings

class LocalCredentialsCombiner(
    private val profileId: Int
) {
    fun build(
        settings: DebridSettings,
        mdbListSettings: MDBListSettings,
        animeSkipClientId: String
    ): ProviderCredentialSnapshot {
        // Entries come in the same order on every call, so equal settings give equal value lists,
        // which the service compares to skip pushes.
        return ProviderCredentialSnapshot(
            profileId,
            DebridProviders.all().map { provider ->
                ProviderCredentialValue(
                    provider = ProviderCredentialIds.debrid(provider.id),
                    field = "api_key",
                    value = settings.apiKeyFor(provider.id)
                )
            } + listOf(
                ProviderCredentialValue("mdblist", "api_key", mdbListSettings.apiKey),
                ProviderCredentialValue("animeskip", "client_id", animeSkipClientId)
            )
        )
    }
}
