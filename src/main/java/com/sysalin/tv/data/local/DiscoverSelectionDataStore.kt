package com.sysalin.tv.data.local

import com.sysalin.tv.core.profile.ProfileManager

/**
 * The discover screen's last selection, per profile.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class DiscoverSelectionDataStore(private val factory: ProfileDataStoreFactory, private val profileManager: ProfileManager)
