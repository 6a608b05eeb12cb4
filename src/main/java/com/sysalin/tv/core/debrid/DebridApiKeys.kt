package com.sysalin.tv.core.debrid

import com.sysalin.tv.data.local.DebridSettingsDataStore
import kotlinx.coroutines.flow.first
import retrofit2.Response

/** The stored key of [provider] for the active profile; fails when there is none. */
internal suspend fun DebridSettingsDataStore.requireApiKey(provider: DebridProvider): String =
    settings.first().apiKeyFor(provider.id).trim().ifEmpty {
        throw DebridException("No ${provider.displayName} key is set")
    }

/** The body of a successful call, or a [DebridException] naming the service and status. */
internal fun <T> Response<T>.bodyOrThrow(provider: DebridProvider): T {
    if (!isSuccessful) throw DebridException("${provider.displayName} answered ${code()}")
    return body() ?: throw DebridException("${provider.displayName} sent an empty answer")
}
