package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.remote.dto.TorboxDeviceTokenRequestDto
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import java.util.Locale

/**
 * The debrid calls made from the device itself: the cache check (Premiumize) and the device
 * sign-in of Premiumize and TorBox, which hands back the key to store.
 */
class LocalDebridService(
    private val torboxApi: TorboxApi,
    private val premiumizeApi: PremiumizeApi,
) {
    /**
     * The cache state of each info hash (lower case) at [service]. A service without a cache
     * check gives an empty map; a failed check throws [DebridException].
     */
    suspend fun checkCached(service: DebridConfiguredService, infoHashes: List<String>): Map<String, StreamDebridCacheStatus> {
        val provider = service.provider
        if (!provider.supports(DebridProviderCapability.CacheCheck) || infoHashes.isEmpty()) return emptyMap()
        val hashes = infoHashes.map { it.lowercase(Locale.ROOT) }.distinct()
        val answer = premiumizeApi.checkCache(service.apiKey, hashes).bodyOrThrow(provider)
        if (answer.status != "success") throw DebridException(answer.message ?: "Premiumize cache check failed")
        val cached = answer.response.orEmpty()
        return hashes.mapIndexed { index, hash ->
            val isCached = cached.getOrNull(index)
            hash to StreamDebridCacheStatus(
                providerId = provider.id,
                providerName = provider.displayName,
                state = when (isCached) {
                    true -> StreamDebridCacheState.CACHED
                    false -> StreamDebridCacheState.NOT_CACHED
                    null -> StreamDebridCacheState.UNKNOWN
                },
                cachedName = if (isCached == true) answer.filename?.getOrNull(index) else null,
                cachedSize = if (isCached == true) answer.filesize?.getOrNull(index) else null,
            )
        }.toMap()
    }

    /** Starts a device sign-in; [client] is Premiumize's client id, or the app name TorBox shows. */
    suspend fun startDeviceAuthorization(provider: DebridProvider, client: String): DebridDeviceAuthorization =
        when (provider.id) {
            DebridProviders.PREMIUMIZE.id -> {
                val answer = premiumizeApi.requestDeviceCode(client).bodyOrThrow(provider)
                DebridDeviceAuthorization(
                    provider = provider,
                    deviceCode = answer.deviceCode ?: throw DebridException(answer.errorDescription ?: "Premiumize sent no code"),
                    userCode = answer.userCode ?: throw DebridException("Premiumize sent no code"),
                    verificationUrl = answer.verificationUriComplete ?: answer.verificationUri ?: "https://www.premiumize.me/device",
                    intervalSeconds = answer.interval ?: DEFAULT_INTERVAL_S,
                )
            }
            DebridProviders.TORBOX.id -> {
                val data = torboxApi.startDeviceAuthorization(client).bodyOrThrow(provider).data
                    ?: throw DebridException("TorBox sent no code")
                DebridDeviceAuthorization(
                    provider = provider,
                    deviceCode = data.deviceCode ?: throw DebridException("TorBox sent no code"),
                    userCode = data.code ?: throw DebridException("TorBox sent no code"),
                    verificationUrl = data.friendlyVerificationUrl ?: data.verificationUrl ?: "https://tv.torbox.app",
                    intervalSeconds = data.interval ?: DEFAULT_INTERVAL_S,
                )
            }
            else -> throw DebridException("${provider.displayName} has no device sign-in")
        }

    suspend fun pollDeviceAuthorization(authorization: DebridDeviceAuthorization, client: String): DebridDeviceTokenResult =
        when (authorization.provider.id) {
            DebridProviders.PREMIUMIZE.id -> {
                val response = premiumizeApi.requestDeviceToken(client, authorization.deviceCode)
                val body = response.body()
                val token = body?.accessToken
                when {
                    response.isSuccessful && !token.isNullOrBlank() -> DebridDeviceTokenResult.Authorized(token)
                    body?.error == null || body.error == "authorization_pending" || body.error == "slow_down" ->
                        DebridDeviceTokenResult.Pending
                    else -> DebridDeviceTokenResult.Failed(body.errorDescription ?: body.error)
                }
            }
            DebridProviders.TORBOX.id -> {
                val response = torboxApi.requestDeviceToken(TorboxDeviceTokenRequestDto(authorization.deviceCode))
                val token = response.body()?.data?.accessToken
                if (response.isSuccessful && !token.isNullOrBlank()) {
                    DebridDeviceTokenResult.Authorized(token)
                } else if (response.code() in 400..499) {
                    DebridDeviceTokenResult.Pending
                } else {
                    DebridDeviceTokenResult.Failed("TorBox answered ${response.code()}")
                }
            }
            else -> DebridDeviceTokenResult.Failed("${authorization.provider.displayName} has no device sign-in")
        }

    private companion object {
        const val DEFAULT_INTERVAL_S = 5
    }
}
