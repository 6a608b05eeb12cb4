/*
 * Matches profile content keys by profile: a filter built with 3 accepts only keys whose profileId
 * is 3.
 */
package com.sysalin.tv.data.repository

internal class ProfileIdFilter(
    private val profileId: Int
) : (WatchProgressRepositoryImpl.ProfileContentKey) -> Boolean {
    override fun invoke(it: WatchProgressRepositoryImpl.ProfileContentKey): Boolean {
        return it.profileId == profileId
    }
}
