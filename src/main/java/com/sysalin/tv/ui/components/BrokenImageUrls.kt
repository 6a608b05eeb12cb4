package com.sysalin.tv.ui.components

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Image URLs that failed to load during this process (e.g. episode thumbnails that 404). Cards
 * fall back to other artwork for them, and snapshots don't persist them. Written from image
 * callbacks and read from view-model coroutines, hence a concurrent set.
 */
val brokenImageUrls: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
