/*
 * Describes one available release and its download; the release page link and the file size may be
 * null.
 */
package com.sysalin.tv.updater.model

data class AppUpdate(
    val tag: String,
    val title: String,
    val notes: String,
    val releaseUrl: String?,
    val assetName: String,
    val assetUrl: String,
    val assetSizeBytes: Long?
)
