/*
 * Turns addon manifest and catalog DTOs into domain models. Raw type strings are trimmed and blank
 * or malformed entries are dropped. Resources and catalog extras arrive as loosely typed JSON
 * values, either a bare string or a map, so each one is matched on its runtime type and anything
 * else is discarded.
 */
package com.sysalin.tv.data.mapper

import com.sysalin.tv.data.remote.dto.AddonManifestDto
import com.sysalin.tv.data.remote.dto.CatalogDescriptorDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.ContentType

/**
 * Maps a manifest fetched from [baseUrl] (the addon's transport URL without `/manifest.json`).
 * A resource given as a bare name ("stream") takes the manifest's own types and id prefixes.
 */
fun AddonManifestDto.toDomain(baseUrl: String): Addon {
    // Types are trimmed and emptied once here, so domain types, rawTypes and the resource fallback
    // all share one list; for example [" movie", ""] becomes ["movie"].
    val rawTypes = types.map { it.trim() }.filter { it.isNotEmpty() }
    return Addon(
        id = id,
        name = name,
        version = version,
        description = description,
        logo = logo,
        baseUrl = baseUrl,
        catalogs = catalogs.map { it.toDomain() },
        types = rawTypes.map { ContentType.fromString(it) },
        resources = resources.mapNotNull { it.toAddonResource(rawTypes, idPrefixes) },
        background = background,
        rawTypes = rawTypes,
        idPrefixes = idPrefixes
    )
}

/**
 * rawType keeps the trimmed source string beside the parsed ContentType, and absent extra lists
 * become empty lists.
 */
fun CatalogDescriptorDto.toDomain(): CatalogDescriptor =
    CatalogDescriptor(
        type = ContentType.fromString(type),
        id = id,
        name = name,
        rawType = type.trim(),
        extra = extra.orEmpty().mapNotNull { it.toCatalogExtra() },
        extraSupported = extraSupported.orEmpty(),
        extraRequired = extraRequired.orEmpty(),
        pageSize = pageSize,
        showInHome = showInHome
    )

/**
 * A map resource keeps its own types and idPrefixes when those are lists, with non-string entries
 * filtered out; otherwise it inherits the manifest's. An empty manifest prefix list becomes null,
 * not an empty list. A map without a non-blank name, or a value of any other type, is dropped.
 */
private fun Any?.toAddonResource(manifestTypes: List<String>, manifestIdPrefixes: List<String>): AddonResource? =
    when (this) {
        is String -> takeIf { it.isNotBlank() }?.let {
            AddonResource(name = it.trim(), types = manifestTypes, idPrefixes = manifestIdPrefixes.ifEmpty { null })
        }
        is Map<*, *> -> (this["name"] as? String)?.takeIf { it.isNotBlank() }?.let { name ->
            AddonResource(
                name = name.trim(),
                types = (this["types"] as? List<*>)?.filterIsInstance<String>() ?: manifestTypes,
                idPrefixes = (this["idPrefixes"] as? List<*>)?.filterIsInstance<String>()
                    ?: manifestIdPrefixes.ifEmpty { null }
            )
        }
        else -> null
    }

/** An extra is an object `{name, isRequired, options}`, or in older manifests a bare name. */
private fun Any?.toCatalogExtra(): CatalogExtra? =
    when (this) {
        is String -> takeIf { it.isNotBlank() }?.let { CatalogExtra(name = it) }
        is Map<*, *> -> (this["name"] as? String)?.takeIf { it.isNotBlank() }?.let { name ->
            CatalogExtra(
                name = name,
                isRequired = this["isRequired"] as? Boolean ?: false,
                options = (this["options"] as? List<*>)?.mapNotNull { option ->
                    when (option) {
                        is String -> option
                        is Number -> option.toLong().toString()
                        else -> null
                    }
                }
            )
        }
        else -> null
    }
