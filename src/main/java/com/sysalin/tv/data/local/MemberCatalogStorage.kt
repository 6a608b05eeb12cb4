package com.sysalin.tv.data.local

import android.content.Context

/**
 * On-device copy of the member catalogs (avatars, profile backgrounds).
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class MemberCatalogStorage(private val context: Context)
