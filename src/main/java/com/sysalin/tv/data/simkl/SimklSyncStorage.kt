package com.sysalin.tv.data.simkl

/** Where each profile's encoded Simkl snapshot is kept between runs. */
interface SimklSyncStorage {
    suspend fun load(profileId: Int): String?

    suspend fun save(profileId: Int, encoded: String)

    suspend fun remove(profileId: Int)
}
