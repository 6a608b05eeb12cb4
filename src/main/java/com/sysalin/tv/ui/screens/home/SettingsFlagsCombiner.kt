/*
 * Packs five settings into an untyped array in a fixed order, read back by position elsewhere.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

class SettingsFlagsCombiner {
    suspend operator fun invoke(
        first: Int,
        second: Set<String>,
        third: Boolean,
        fourth: Boolean,
        fifth: ContinueWatchingSortMode
    ): Array<Any> = arrayOf(first, second, third, fourth, fifth)
}
