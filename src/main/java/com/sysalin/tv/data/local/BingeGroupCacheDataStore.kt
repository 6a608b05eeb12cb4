package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Binge groups of the streams last played, per profile, for picking the next episode's stream.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class BingeGroupCacheDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
