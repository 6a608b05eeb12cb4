package com.sysalin.tv.core.di

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/** Media server sign-ins, kept per profile and dropped with the profile. */
@Module
@InstallIn(SingletonComponent::class)
object MediaServerModule {
    @Provides
    @Singleton
    fun repository(
        persistence: AndroidServerPersistence,
        identity: SyncClientIdentity,
        profileDataStore: ProfileDataStore,
    ): ServerRepository = ServerRepository(persistence, identity, profileDataStore)

    @Provides
    @IntoSet
    fun credentialStore(repository: ServerRepository): ProfileScopedCredentialStore = repository
}
