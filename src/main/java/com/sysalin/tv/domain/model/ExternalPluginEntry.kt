package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

/**
 * One extension listed by an external (CloudStream style) plugin list.
 */
@JsonClass(generateAdapter = true)
data class ExternalPluginEntry(
    val name: String,
    val internalName: String,
    val description: String? = null,
    val version: Int = 1,
    val apiVersion: Int = 1,
    val status: Int = 1,
    val authors: List<String>? = null,
    val tvTypes: List<String>? = null,
    val iconUrl: String? = null,
    val url: String,
    val fileSize: Long? = null,
    val repositoryUrl: String? = null
)
