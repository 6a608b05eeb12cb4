/*
 * Picks which profile's layout settings to read for a profile id, then streams that store's data
 * through CustomCatalogTitlesMap to the caller's collector.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class CustomCatalogTitlesSwitch(
    private val store: LayoutPreferenceDataStore
) : suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, profileId: Int) {
        // The profile list is read once per call, so an unknown id leaves profile null and the id
        // is used as is.
        val profile = store.profileManager.profiles.value.firstOrNull { it.id == profileId }
        // Secondary profiles that share the primary's addons read the primary profile's (id 1) layout settings
        val scopedProfileId = if (profile != null && !profile.isPrimary && profile.usesPrimaryAddons) ProfileDataStoreFactory.PRIMARY_PROFILE_ID else profileId
        collector.emitAll(store.factory.get(scopedProfileId, "layout_settings").data.CustomCatalogTitlesMap(store))
    }
}
