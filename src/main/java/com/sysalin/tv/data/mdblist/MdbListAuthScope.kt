package com.sysalin.tv.data.mdblist

/**
 * The profile an MDBList sign-in belongs to. Every stored token, session and synced snapshot is
 * kept under its scope, so work started for one profile never lands in another.
 */
data class MdbListAuthScope(val profileId: Int)
