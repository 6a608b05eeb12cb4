/*
 * Wires the MDBList stack as singletons: one configuration feeds the HTTP client and the auth
 * repository, the auth store is built on the profile data store, and the auth repository and API
 * client sit on the HTTP client and that store. The sync repository and the library service use
 * the API client with the profile manager. Declaration order does not matter, because Dagger
 * builds each dependency before what needs it.
 */
package com.sysalin.tv.core.di

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence
import com.sysalin.tv.data.mdblist.AndroidMdbListSyncStorage
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListConfiguration
import com.sysalin.tv.data.mdblist.MdbListHttpClient
import com.sysalin.tv.data.mdblist.MdbListLibraryService
import com.sysalin.tv.data.mdblist.MdbListSyncRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * MDBList sign-in and API. The app's OAuth client id is not part of this build, so it is blank
 * and sign-in reports MISSING_CLIENT_ID.
 */
@Module
@InstallIn(SingletonComponent::class)
object MdbListModule {
    /**
     * Goes with CLIENT_ID into the one configuration that the HTTP client and the auth repository
     * both receive.
     */
    private const val BASE_URL = "https://api.mdblist.com"
    private const val CLIENT_ID = ""

    @Provides
    @Singleton
    fun configuration(): MdbListConfiguration = MdbListConfiguration(BASE_URL, CLIENT_ID)

    @Provides
    @Singleton
    fun http(configuration: MdbListConfiguration): MdbListHttpClient = MdbListHttpClient(configuration)

    /**
     * As a singleton, this one store is shared by the auth repository, API client, sync repository
     * and library service, and is the same store added to the credential-store set.
     */
    @Provides
    @Singleton
    fun authStore(persistence: AndroidMdbListAuthPersistence, profileDataStore: ProfileDataStore): MdbListAuthStore =
        MdbListAuthStore(persistence, profileDataStore)

    @Provides
    @Singleton
    fun auth(http: MdbListHttpClient, configuration: MdbListConfiguration, store: MdbListAuthStore): MdbListAuthRepository =
        MdbListAuthRepository(http, configuration, store)

    @Provides
    @Singleton
    fun api(http: MdbListHttpClient, auth: MdbListAuthRepository, store: MdbListAuthStore): MdbListApiClient =
        MdbListApiClient(http, auth, store)

    @Provides
    @Singleton
    fun syncRepository(
        storage: AndroidMdbListSyncStorage,
        auth: MdbListAuthStore,
        api: MdbListApiClient,
        profiles: ProfileManager,
    ): MdbListSyncRepository = MdbListSyncRepository(storage, auth, api, profiles)

    /**
     * The library service needs the sync repository, which in turn needs the API client, so all of
     * them are built first.
     */
    @Provides
    @Singleton
    fun library(api: MdbListApiClient, sync: MdbListSyncRepository, auth: MdbListAuthStore, profiles: ProfileManager): MdbListLibraryService =
        MdbListLibraryService(api, sync, auth, profiles)

    @Provides
    @IntoSet
    fun credentialStore(store: MdbListAuthStore): ProfileScopedCredentialStore = store
}
