package com.sysalin.tv.updater

import com.sysalin.tv.data.remote.api.GitHubReleaseApi
import com.sysalin.tv.updater.model.AppUpdate
import kotlinx.coroutines.CancellationException

/** Finds the newest release of the app that the chosen channel may install. */
class UpdateRepository(private val gitHubReleaseApi: GitHubReleaseApi) {

    /**
     * The highest-versioned release with an APK asset: drafts never, prereleases only on
     * [UpdateChannel.BETA]. Fails with [NoEligibleUpdateException] when there is none, or with the
     * network error.
     */
    suspend fun getLatestUpdate(channel: UpdateChannel): Result<AppUpdate> {
        val releases = try {
            gitHubReleaseApi.getReleases()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(e)
        }
        val candidates = releases.mapNotNull { release ->
            val tag = release.tagName?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            if (release.draft || (release.prerelease && channel != UpdateChannel.BETA)) return@mapNotNull null
            val apk = release.assets.firstOrNull { it.name.endsWith(".apk", ignoreCase = true) }
                ?: return@mapNotNull null
            AppUpdate(
                tag = tag,
                title = release.name?.takeIf { it.isNotBlank() } ?: tag,
                notes = release.body.orEmpty(),
                releaseUrl = release.htmlUrl,
                assetName = apk.name,
                assetUrl = apk.browserDownloadUrl,
                assetSizeBytes = apk.size,
            )
        }
        val newest = candidates.maxWithOrNull { a, b -> VersionUtils.compareTags(a.tag, b.tag) }
            ?: return Result.failure(NoEligibleUpdateException("No ${channel.name.lowercase()} release with an APK"))
        return Result.success(newest)
    }
}
