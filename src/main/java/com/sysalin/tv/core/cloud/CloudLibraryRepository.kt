package com.sysalin.tv.core.cloud

import android.content.Context
import com.sysalin.tv.data.local.DebridSettingsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The files kept in the user's debrid cloud (Torbox, Premiumize), per the debrid settings. */
@Singleton
class CloudLibraryRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStore: DebridSettingsDataStore,
    private val torboxApi: TorboxCloudLibraryProviderApi,
    private val premiumizeApi: PremiumizeCloudLibraryProviderApi
)
