/*
 * Repository manifest model. When JSON omits description or manifestVersion, their declared
 * defaults apply.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalRepoManifest(
    val name: String,
    val description: String? = null,
    val manifestVersion: Int = 1,
    val pluginLists: List<String>
)
