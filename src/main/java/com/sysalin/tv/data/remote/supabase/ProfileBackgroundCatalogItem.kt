/*
 * Holds one profile background's id, name, asset version and optional local image.
 */
package com.sysalin.tv.data.remote.supabase

import java.io.File

data class ProfileBackgroundCatalogItem(
    val id: String,
    val displayName: String,
    val imageFile: File? = null,
    val assetVersion: Int
)
