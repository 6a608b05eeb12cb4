package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.UniqueContributionsApi
import com.sysalin.tv.data.remote.dto.UniqueContributorDto
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * The project's contributors, most contributions first, from the contributions service at
 * [contributionsBaseUrl] (hidden in this build: blank, the service then being asked on this
 * machine). Avatars the service gives as paths are made absolute against it.
 */
@Singleton
class GitHubContributorsRepository @Inject constructor(
    private val appContext: Context,
    private val contributionsApi: UniqueContributionsApi,
    @Named("uniqueContributionsBaseUrl") private val contributionsBaseUrl: String
) {
    suspend fun getContributors(): Result<List<UniqueContributorDto>> = try {
        val response = contributionsApi.getUniqueContributions()
        if (!response.isSuccessful) error(response.errorMessage)
        Result.success(
            response.body()?.contributors.orEmpty()
                .filter { !it.name.isNullOrBlank() }
                .sortedByDescending { it.total ?: 0 }
                .map { contributor -> contributor.copy(avatar = contributor.avatar?.let(::absoluteUrl)) }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(IllegalStateException(e.message ?: appContext.getString(R.string.network_error_unknown), e))
    }

    private fun absoluteUrl(path: String): String =
        if (path.startsWith("/") && contributionsBaseUrl.isNotBlank()) contributionsBaseUrl.trimEnd('/') + path else path
}
