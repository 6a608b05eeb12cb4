/*
 * Orders season progress entries by ascending season number, so season 1 sorts before season 2.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktShowSeasonProgressDto

private class EpisodeSeasonNumberComparator : Comparator<TraktShowSeasonProgressDto> {
    override fun compare(a: TraktShowSeasonProgressDto, b: TraktShowSeasonProgressDto): Int {
        return compareValues(a.number, b.number)
    }
}
