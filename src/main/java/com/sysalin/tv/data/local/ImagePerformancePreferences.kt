package com.sysalin.tv.data.local

import android.content.Context

/**
 * Image loading settings of this device (cache sizes and quality), read at application start.
 */
class ImagePerformancePreferences(private val context: Context)
