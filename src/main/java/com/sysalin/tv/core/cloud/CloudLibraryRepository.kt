package com.sysalin.tv.core.cloud

import android.content.Context
import com.sysalin.tv.core.debrid.DebridProviderCapability
import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.data.local.DebridSettingsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/** The files kept in the user's debrid cloud (Torbox, Premiumize), per the debrid settings. */
@Singleton
class CloudLibraryRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStore: DebridSettingsDataStore,
    private val torboxApi: TorboxCloudLibraryProviderApi,
    private val premiumizeApi: PremiumizeCloudLibraryProviderApi
) {
    /**
     * The items of every configured cloud-capable account, in provider order; none while the
     * cloud library is switched off. A failing account fails the whole listing.
     */
    suspend fun listItems(): List<CloudLibraryItem> {
        val settings = dataStore.settings.first()
        if (!settings.cloudLibraryEnabled) return emptyList()
        return DebridProviders.configuredServices(settings)
            .filter { it.provider.supports(DebridProviderCapability.CloudLibrary) }
            .flatMap { service ->
                when (service.provider.id) {
                    DebridProviders.TORBOX.id -> torboxApi.listItems(service.apiKey)
                    DebridProviders.PREMIUMIZE.id -> premiumizeApi.listItems(service.apiKey)
                    else -> emptyList()
                }
            }
    }

    /** Resolves [file] of [item] to a link with the key of the item's provider. */
    suspend fun resolvePlayback(item: CloudLibraryItem, file: CloudLibraryFile): CloudLibraryPlaybackResult {
        val provider = DebridProviders.provider(item.providerId)
            ?: return CloudLibraryPlaybackResult.Error("Unknown provider ${item.providerId}")
        val apiKey = dataStore.settings.first().apiKeyFor(provider.id).trim()
        if (apiKey.isEmpty()) return CloudLibraryPlaybackResult.Error("No ${provider.displayName} key is set")
        return try {
            val url = when (provider.id) {
                DebridProviders.TORBOX.id -> torboxApi.resolveLink(apiKey, item, file)
                DebridProviders.PREMIUMIZE.id -> premiumizeApi.resolveLink(apiKey, file)
                else -> return CloudLibraryPlaybackResult.Error("${provider.displayName} has no cloud library")
            }
            CloudLibraryPlaybackResult.Success(CloudLibraryPlaybackInfo(item, file, url))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CloudLibraryPlaybackResult.Error(e.message ?: if (e is IOException) "Network error" else e.javaClass.simpleName)
        }
    }
}
