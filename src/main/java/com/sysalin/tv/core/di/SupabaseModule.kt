package com.sysalin.tv.core.di

import com.sysalin.tv.core.network.RealtimeSocketFactory
import com.sysalin.tv.core.network.realtimeUrl
import com.sysalin.tv.data.local.ServerConfigurationStore
import com.sysalin.tv.domain.model.ServerConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.realtime.websocket.KtorRealtimeWebsocketFactory
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import io.github.jan.supabase.supabaseJson
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.KotlinxWebsocketSerializationConverter
import javax.inject.Singleton

/**
 * The account server (a Supabase project): the client for the active server configuration and
 * its auth, database, realtime and storage plugins. The server's key is hidden in this build;
 * a blank server URL points at this machine.
 */
@Module
@InstallIn(SingletonComponent::class)
object SupabaseModule {

    private const val SUPABASE_KEY = ""
    private const val LOOPBACK_SERVER_URL = "http://127.0.0.1"

    @Provides
    @Singleton
    fun provideActiveServerConfiguration(configurationStore: ServerConfigurationStore): ServerConfiguration =
        configurationStore.loadActive()

    @Provides
    @Singleton
    @OptIn(SupabaseInternal::class)
    fun provideSupabaseClient(serverConfiguration: ServerConfiguration): SupabaseClient {
        lateinit var client: SupabaseClient
        val backendUrl = serverConfiguration.backendUrl.trim().trimEnd('/').ifBlank { LOOPBACK_SERVER_URL }
        client = createSupabaseClient(
            supabaseUrl = backendUrl,
            supabaseKey = SUPABASE_KEY
        ) {
            install(Auth)
            install(Postgrest)
            // Each realtime socket resends the heartbeat the previous socket left unanswered. With
            // its own socket factory the realtime plugin leaves the websocket setup to the client.
            httpConfig { install(WebSockets) { contentConverter = KotlinxWebsocketSerializationConverter(supabaseJson) } }
            install(Realtime) {
                customUrl = realtimeUrl(backendUrl)
                websocketFactory = RealtimeSocketFactory { url -> KtorRealtimeWebsocketFactory(client.httpClient.httpClient).create(url) }
            }
            install(Storage)
        }
        return client
    }

    @Provides
    @Singleton
    fun provideSupabaseAuth(client: SupabaseClient): Auth = client.auth

    @Provides
    @Singleton
    fun provideSupabasePostgrest(client: SupabaseClient): Postgrest = client.postgrest

    @Provides
    @Singleton
    fun provideSupabaseRealtime(client: SupabaseClient): Realtime = client.realtime

    @Provides
    @Singleton
    fun provideSupabaseStorage(client: SupabaseClient): Storage = client.storage
}
