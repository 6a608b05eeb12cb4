/*
 * Models an add-on manifest: identity and version, display images, catalogs, resources, content
 * types and id prefixes, plus optional behavior hints and config.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id, name and version are required strings, and the list fields default to empty when absent.
 * Because resources is List<Any>, Moshi reads each entry as a String or a Map, so plain names and
 * object entries can sit side by side.
 */
@JsonClass(generateAdapter = true)
data class AddonManifestDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "version") val version: String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "logo") val logo: String? = null,
    @Json(name = "background") val background: String? = null,
    @Json(name = "catalogs") val catalogs: List<CatalogDescriptorDto> = emptyList(),
    @Json(name = "resources") val resources: List<Any> = emptyList(),
    @Json(name = "types") val types: List<String> = emptyList(),
    @Json(name = "idPrefixes") val idPrefixes: List<String> = emptyList(),
    @Json(name = "behaviorHints") val behaviorHints: AddonBehaviorHintsDto? = null,
    @Json(name = "stremioAddonsConfig") val stremioAddonsConfig: StremioAddonsConfigDto? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "configVersion") val configVersion: Long? = null,
    @Json(name = "_timestamp") val timestamp: Long? = null
)

