package com.sysalin.tv.domain.model

/**
 * An installed addon, built from its manifest. [displayName] is the name the user gave it (the
 * manifest name unless renamed); a disabled addon stays installed but is left out of home,
 * search and stream lookups.
 */
data class Addon(
    val id: String,
    val name: String,
    val version: String,
    val description: String?,
    val logo: String?,
    val baseUrl: String,
    val catalogs: List<CatalogDescriptor>,
    val types: List<ContentType>,
    val resources: List<AddonResource>,
    val displayName: String = name,
    val background: String? = null,
    /** The manifest's own type names, including those the app does not know. */
    val rawTypes: List<String> = types.map { it.toApiString() },
    val idPrefixes: List<String> = emptyList(),
    val isEnabled: Boolean = true
)

/** The addons the user has not disabled, in their installed order. */
fun List<Addon>.enabledAddons(): List<Addon> = filter { it.isEnabled }
