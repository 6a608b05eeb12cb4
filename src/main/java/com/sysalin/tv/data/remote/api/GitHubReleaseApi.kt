package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's GitHub releases, newest first; the Retrofit base URL is the repository's API root. */
interface GitHubReleaseApi {
    @GET("releases")
    suspend fun getReleases(@Query("per_page") perPage: Int = 30): List<GitHubReleaseDto>
}
