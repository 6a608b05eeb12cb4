package com.sysalin.tv.core.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Revision of the image at [url] that a card's memory-cache key carries ("_v<key>"); a card asks
 * for the previous revision as its placeholder only when the key is above 0. Nothing in the app
 * marks an image URL as changed, so every URL stays at its first revision, 0.
 */
@Composable
fun rememberImageRevalidationKey(url: String?): Int = remember(url) { 0 }
