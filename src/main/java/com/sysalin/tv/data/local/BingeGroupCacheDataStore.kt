package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager

/**
 * Binge groups of the streams last played, per profile, for picking the next episode's stream.
 */
class BingeGroupCacheDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager) {

    /** Keeps [bingeGroup] as the last one played for the title [contentType]/[contentId]. */
    suspend fun saveBingeGroup(contentType: String, contentId: String, bingeGroup: String) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit {
            it[stringPreferencesKey("binge_group_${contentType}_$contentId")] = bingeGroup
        }
    }

    companion object {
        const val FEATURE = "binge_group_cache"
    }
}
