package com.sysalin.tv.data.local

import android.content.Context
import java.io.File

/**
 * On-device copy of the member catalogs (avatars, profile backgrounds).
 */
class MemberCatalogStorage(private val context: Context) {
    private fun file(name: String) = File(context.filesDir, "member_catalogs/$name.json")

    /** The kept JSON of the catalog [name], or null when none is kept. */
    fun read(name: String): String? = file(name).takeIf { it.isFile }?.readText()

    /** Keeps [json] as the catalog [name]; a write that fails is dropped, not thrown. */
    fun write(name: String, json: String) {
        runCatching { file(name).apply { parentFile?.mkdirs() }.writeText(json) }
    }
}
