/*
 * Zero-argument click callback that reports its fixed season to onSeasonSelected when invoked.
 */
package com.sysalin.tv.ui.screens.mobile

internal class SeasonSelectAction(
    private val onSeasonSelected: (Int) -> Unit,
    private val season: Int,
) : () -> Unit {
    override fun invoke() {
        selectSeason()
    }

    fun selectSeason() {
        onSeasonSelected(season)
    }
}
