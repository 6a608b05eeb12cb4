package com.sysalin.tv.data.local

import android.content.Context

/**
 * On-device copy of the member catalogs (avatars, profile backgrounds).
 */
class MemberCatalogStorage(private val context: Context)
