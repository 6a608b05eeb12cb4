/*
 * Provides the plugin runtime and the plugin manager as application-wide singletons. Hilt builds
 * the runtime first and passes that same instance into the manager with the data store, sync, auth
 * and external extension services.
 */
package com.sysalin.tv.di

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.data.local.PluginDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PluginModule {

    /**
     * Built with no dependencies, so every consumer injected with PluginRuntime shares this one
     * instance with the manager.
     */
    @Provides
    @Singleton
    fun providePluginRuntime(): PluginRuntime = PluginRuntime()

    /**
     * Arguments are passed positionally, so their order must match the PluginManager constructor.
     */
    @Provides
    @Singleton
    fun providePluginManager(
        dataStore: PluginDataStore,
        runtime: PluginRuntime,
        pluginSyncService: PluginSyncService,
        authManager: AuthManager,
        externalRepoParser: ExternalRepoParser,
        externalExtensionLoader: ExternalExtensionLoader,
        externalExtensionRunner: ExternalExtensionRunner,
    ): PluginManager = PluginManager(
        dataStore, runtime, pluginSyncService, authManager, externalRepoParser,
        externalExtensionLoader, externalExtensionRunner,
    )
}
