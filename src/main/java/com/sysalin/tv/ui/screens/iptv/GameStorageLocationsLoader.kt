/*
 * Suspends while loadLocations(context) lists game storage locations, each paired with a Long, and
 * returns that list.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.GameStorageLocation

suspend fun loadGameStorageLocations(context: Context): List<Pair<GameStorageLocation, Long>> =
    loadLocations(context)
