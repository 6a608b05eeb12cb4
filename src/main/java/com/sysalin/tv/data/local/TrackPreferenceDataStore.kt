package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Audio and subtitle tracks last chosen per title, per profile.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class TrackPreferenceDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
