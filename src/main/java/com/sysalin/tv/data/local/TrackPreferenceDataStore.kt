package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Audio and subtitle tracks last chosen per title, per profile.
 */
class TrackPreferenceDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
