/*
 * Forwards straight to DeviceCompat to open the unknown-sources settings screen.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.DeviceCompat

private suspend fun openUnknownSourcesSettings(context: Context) = DeviceCompat.openUnknownSourcesSettings(context)
