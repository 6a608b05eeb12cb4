/*
 * Makes a WatchProgress predicate callable directly through delegation.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

data class WatchProgressFilter(private val predicate: (WatchProgress) -> Boolean) : (WatchProgress) -> Boolean by predicate
