package com.sysalin.tv.ui.screens.ambient

/**
 * Caps slide count, catalog items taken, and genres shown per slide.
 */
private const val MAX_SLIDES = 30
private const val ITEMS_PER_CATALOG = 10
private const val MAX_GENRES = 3
