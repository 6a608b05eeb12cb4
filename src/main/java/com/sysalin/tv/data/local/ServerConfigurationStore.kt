package com.sysalin.tv.data.local

import android.content.Context

/**
 * The account server the app uses: the built-in one or a server the user set.
 * Its members come with the classes that call them; none of the present sources calls one.
 */
class ServerConfigurationStore(private val context: Context)
