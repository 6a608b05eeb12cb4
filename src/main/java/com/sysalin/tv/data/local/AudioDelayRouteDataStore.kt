package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Audio delay remembered per audio output route, per profile.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class AudioDelayRouteDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
