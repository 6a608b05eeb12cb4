/*
 * Turns Premiumize's flat file listing into cloud library items and resolves single files to
 * links. listItems groups files by the first folder of their path, and resolveLink looks up one
 * file's details by the id stored in CloudLibraryFile. HTTP failures, bad statuses and missing
 * data all surface as DebridException.
 */
package com.sysalin.tv.core.cloud

import com.sysalin.tv.core.debrid.DebridException
import com.sysalin.tv.core.debrid.DebridProviders
import com.sysalin.tv.core.debrid.bodyOrThrow
import com.sysalin.tv.data.remote.api.PremiumizeApi
import javax.inject.Inject
import javax.inject.Singleton

/** The cloud library as Premiumize serves it. */
@Singleton
class PremiumizeCloudLibraryProviderApi @Inject constructor(
    private val api: PremiumizeApi
) {
    /**
     * The account's files (item/listall), one item per top folder; a file at the top is an item
     * of its own.
     */
    suspend fun listItems(apiKey: String): List<CloudLibraryItem> {
        val list = api.listAllItems(apiKey).bodyOrThrow(DebridProviders.PREMIUMIZE)
        if (list.status != "success") {
            throw DebridException(list.message ?: "Premiumize did not list the files")
        }
        // Files without an id are dropped here, so every dto.id read below is non-null.
        val files = list.files.orEmpty().filter { it.id != null }
        return files.groupBy { dto ->
            val path = dto.path?.trim('/').orEmpty()
            // For example, "/Show/S01/ep1.mkv" trims to "Show/S01/ep1.mkv" and groups under
            // "Show", while "movie.mkv" has no slash and becomes its own item "file:<id>".
            if ('/' in path) path.substringBefore('/') else "file:${dto.id}"
        }.map { (key, group) ->
            CloudLibraryItem(
                providerId = DebridProviders.PREMIUMIZE.id,
                id = key,
                name = if (key.startsWith("file:")) group.first().name ?: key else key,
                files = group.map { dto ->
                    CloudLibraryFile(
                        id = dto.id!!,
                        name = dto.name ?: dto.path?.substringAfterLast('/') ?: dto.id,
                        sizeBytes = dto.size,
                        mimeType = dto.mimeType,
                    )
                },
            )
        }
    }

    /** The link of [file], as item/details gives it. */
    suspend fun resolveLink(apiKey: String, file: CloudLibraryFile): String {
        val details = api.getItemDetails(apiKey, file.id).bodyOrThrow(DebridProviders.PREMIUMIZE)
        // Only an explicit "error" status fails here, whereas listItems requires "success"; any
        // other status falls through to the link check.
        if (details.status == "error") throw DebridException(details.message ?: "Premiumize did not find the file")
        return details.link?.takeIf { it.isNotBlank() }
            ?: throw DebridException("Premiumize gave no link for ${file.name}")
    }
}
