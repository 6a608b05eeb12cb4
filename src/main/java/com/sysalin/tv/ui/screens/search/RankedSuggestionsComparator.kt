/*
 * Orders scored suggestions by ascending score, so lower scores sort first.
 */
package com.sysalin.tv.ui.screens.search

import kotlin.comparisons.compareValues

internal fun compareByScore(a: Pair<String, Int>, b: Pair<String, Int>): Int = compareValues(a.second, b.second)
