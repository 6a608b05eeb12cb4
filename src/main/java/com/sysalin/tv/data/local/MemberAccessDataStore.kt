package com.sysalin.tv.data.local

import android.content.Context

/**
 * The member access (tier and entitlements) last confirmed by the server, kept on the device.
 */
class MemberAccessDataStore(private val context: Context)
