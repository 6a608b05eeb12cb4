package com.sysalin.tv.data.local

import android.content.Context

/**
 * Image loading settings of this device (cache sizes and quality), read at application start.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class ImagePerformancePreferences(private val context: Context)
