package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * Last stream links played, per profile, for reusing a link.
 */
class StreamLinkCacheDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
