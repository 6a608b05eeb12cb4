package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Audio delay remembered per audio output route, per profile.
 */
class AudioDelayRouteDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
