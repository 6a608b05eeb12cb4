package com.sysalin.tv.data.mdblist

/**
 * The MDBList account data of the active profile. Writes and scrobbles are sent under
 * [currentScope], the profile the sign-in belongs to now.
 */
class MdbListSyncRepository(
    private val auth: MdbListAuthStore,
) {
    fun currentScope(): MdbListAuthScope = auth.scope()
}
