/*
 * Data value pairing a nanoTime-stamped visit with an integer metadata.
 */
package com.sysalin.tv.ui.screens.home

/**
 * Default visit is read at construction, so separately built instances usually differ.
 */
data class HomeShuffleRefresh(
    val visit: Long = System.nanoTime(),
    val metadata: Int = 0
)
