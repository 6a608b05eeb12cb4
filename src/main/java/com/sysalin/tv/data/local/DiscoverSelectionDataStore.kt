package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * The discover screen's last selection, per profile.
 */
class DiscoverSelectionDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
