package com.sysalin.tv.data.local

import android.content.Context

/**
 * Player preferences that belong to this device rather than to a profile (they are not synced).
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class DeviceLocalPlayerPreferences(private val context: Context)
