package com.sysalin.tv.data.local

import android.content.Context

/**
 * The member access (tier and entitlements) last confirmed by the server, kept on the device.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class MemberAccessDataStore(private val context: Context)
