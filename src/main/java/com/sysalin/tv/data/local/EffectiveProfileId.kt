package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.UserProfile

// Profiles that share the primary profile's plugins resolve to profile 1.
internal fun effectiveProfileId(id: Int, profiles: List<UserProfile>): Int {
    // An unknown id, or one not sharing primary plugins, is returned unchanged.
    if (profiles.firstOrNull { profile ->
            profile.id == id
        }?.usesPrimaryPlugins == true) return ProfileDataStoreFactory.PRIMARY_PROFILE_ID
    return id
}
