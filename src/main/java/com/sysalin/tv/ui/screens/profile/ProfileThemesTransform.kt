package com.sysalin.tv.ui.screens.profile

import com.sysalin.tv.domain.model.AppTheme

/**
 * Turns the combined pairs into a map; if a profile id repeats, its last theme wins.
 */
internal fun transformPairs(pairs: Array<Pair<Int, AppTheme>>): Map<Int, AppTheme> = pairs.toMap()
