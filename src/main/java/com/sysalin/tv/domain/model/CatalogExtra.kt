package com.sysalin.tv.domain.model

/**
 * One extra argument a catalog accepts ("skip", "genre", "search"...). A required extra must be
 * given for the catalog to load; options lists the values the addon offers, when it lists any.
 */
data class CatalogExtra(
    val name: String,
    val isRequired: Boolean = false,
    val options: List<String>? = null
)
